/*
 * Opens the user info screen when a post's avatar is tapped. It passes the author's name, avatar
 * URL and person id under "username", "user_img" and "personId", read from the post captured at
 * bind time.
 */
package zaldero.cn.bbs.adapter;

import android.content.Intent;
import android.view.View;

import zaldero.cn.bbs.BBsUserInfoActivity;
import zaldero.cn.bbs.bean.BBSPostDetail;

/**
 * 点击帖子头像查看用户信息的监听接口
 *
 * 
 */
class PostAvatarClickListener implements View.OnClickListener {
	
	private final BBSPostDetail post;
	final BbsPostAdapter adapter;
	PostAvatarClickListener(BbsPostAdapter adapter, BBSPostDetail post) {
		this.adapter=adapter;
		this.post = post;
	}

	public void onClick(View v) {
		Intent it = new Intent(adapter.activity, BBsUserInfoActivity.class);
		it.putExtra("username", post.getPersonName());
		it.putExtra("user_img", post.getPersonHead());
		it.putExtra("personId", post.getPersonId());
		adapter.activity.startActivity(it);
	}
}
