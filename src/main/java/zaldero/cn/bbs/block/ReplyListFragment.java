package zaldero.cn.bbs.block;

/**
 * Ta的回复: the posts that the person BBsDetailListActivity shows has replied to, listed as
 * PostListFragment lists the person's own posts.
 */
public class ReplyListFragment extends PostListFragment {

    public ReplyListFragment() {
        url = "http://forum.example/queryAllPersonReplyPosts.do";
    }
}
