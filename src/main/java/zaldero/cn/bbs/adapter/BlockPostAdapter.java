package zaldero.cn.bbs.adapter;

import android.app.Activity;

import java.util.List;

import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.emoticon.ViewClickCallback;

/**
 * The block detail list (header, recent posts, post rows) under the name the older block tabs use:
 * BlockDetailAdapter, whose recent-post strip they fill with setTopPosts. Rows are HotBbsBean.
 */
public class BlockPostAdapter extends BlockDetailAdapter {

	public BlockPostAdapter(Activity activity, List items, ZhiyouBlockBean forumBlock,
			ViewClickCallback actionListener) {
		super(activity, items, forumBlock, actionListener);
	}

	public void setTopPosts(List topPosts) {
		setReplies(topPosts);
	}
}
