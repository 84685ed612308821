/*
 * Posts the tapped reply to the adapter's handler as a message with what 24 and the reply as obj.
 * Unlike the reply button, it does not check whether the user is logged in.
 */
package zaldero.cn.bbs.adapter;

import android.os.Message;
import android.view.View;

import zaldero.cn.bbs.bean.BbsReplyList;

/**
 * 评论回复(回复某某)的监听接口
 *
 */
class ReplyClickListener implements View.OnClickListener {
	private final BbsReplyList reply;
	final BbsPostAdapter adapter;

	ReplyClickListener(BbsPostAdapter adapter, BbsReplyList reply) {
		this.adapter=adapter;
		this.reply = reply;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.what=24;
		msg.obj=reply;
		adapter.handler.sendMessage(msg);
	}
}
