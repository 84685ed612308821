/*
 * When the "more replies" link is tapped, sends the post to the adapter's handler as a message
 * with what 26. The response is left to whoever owns that handler.
 */
package zaldero.cn.bbs.adapter;

import android.os.Message;
import android.view.View;

import zaldero.cn.bbs.bean.BBSPostDetail;

/**
 * 查看更多评论回复的监听接口
 * 
 */
class ShowMoreClickListener implements View.OnClickListener {
	/**
	 * 事件相关对象
	 */
	private final BBSPostDetail post;
	final BbsPostAdapter adapter;

	ShowMoreClickListener(BbsPostAdapter adapter, BBSPostDetail post) {
		this.adapter = adapter;
		this.post = post;
	}

	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 26;
		msg.obj = post;
		adapter.handler.sendMessage(msg);
	}
}
