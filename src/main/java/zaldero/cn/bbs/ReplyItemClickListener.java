/*
 * Makes the clicked reply the target of the reply input by calling the adapter's setReplyTarget.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.bbs.bean.BbsReplyList;

class ReplyItemClickListener implements View.OnClickListener {

	ReplyItemClickListener(ReplyListAdapter adapter, BbsReplyList reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		adapter.setReplyTarget(reply);
	}

	final ReplyListAdapter adapter;
	private final BbsReplyList reply;
}
