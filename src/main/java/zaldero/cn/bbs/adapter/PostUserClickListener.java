/*
 * Opens the user info screen when the author's nickname is tapped. It sends the same three extras
 * as the avatar listener: name, avatar URL and person id, taken from the post captured when the
 * row was bound.
 */
package zaldero.cn.bbs.adapter;

import android.content.Intent;
import android.view.View;

import zaldero.cn.bbs.BBsUserInfoActivity;
import zaldero.cn.bbs.bean.BBSPostDetail;

/**
 * 查看帖子用户信息的监听接口
 *
 */
class PostUserClickListener implements View.OnClickListener {
	/**
	 * 事件相关对象
	 */
	private final BBSPostDetail post;
	final BbsPostAdapter adapter;

	PostUserClickListener(BbsPostAdapter adapter, BBSPostDetail post) {
		this.adapter=adapter;
		this.post = post;
	}

	public void onClick(View v) {
		/* 跳转到用户信息界面 */
		Intent oIt = new Intent(adapter.activity, BBsUserInfoActivity.class);
		oIt.putExtra("username", post.getPersonName());
		oIt.putExtra("user_img", post.getPersonHead());
		oIt.putExtra("personId", post.getPersonId());
		adapter.activity.startActivity(oIt);
	}

}
