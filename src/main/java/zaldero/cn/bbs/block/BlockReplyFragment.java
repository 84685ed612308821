package zaldero.cn.bbs.block;

/**
 * 最新回复列表: the block's posts ordered by their latest reply (showAllContent.do queryType 1),
 * shown as AllPostsFragment shows all posts, with the same header, join/leave and paging.
 */
public class BlockReplyFragment extends AllPostsFragment {

    public BlockReplyFragment() {
        queryType = "1";
    }
}
