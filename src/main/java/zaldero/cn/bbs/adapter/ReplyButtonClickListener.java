/*
 * Gates replying on login. A logged-out user gets a toast and the login screen. A logged-in user's
 * tap posts a message to the adapter's handler with what 23 and the post as obj.
 */
package zaldero.cn.bbs.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.BBSPostDetail;

/**
 * 回复按钮的监听接口，未登录时跳转登录
 *
 */
class ReplyButtonClickListener implements View.OnClickListener {
	/**
	 * 事件相关对象
	 */
	private final BBSPostDetail post;
	final BbsPostAdapter adapter;

	ReplyButtonClickListener(BbsPostAdapter adapter, BBSPostDetail post) {
		this.adapter=adapter;
		this.post = post;
	}

	public void onClick(View v) {
		if(!adapter.isLoggedIn()){
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.alert_unlogin), Toast.LENGTH_SHORT).show();
			adapter.openLogin();
		} else {
			Message msg = new Message();
			msg.what=23;
			msg.obj=post;
			adapter.handler.sendMessage(msg);
		}
	}
}
