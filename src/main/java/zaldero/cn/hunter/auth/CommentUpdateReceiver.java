/*
 * Turns the zaldero.cn.UPDATEUIRECEIVER broadcast that CommentListFragment2 registers for into a
 * page-1 reload by posting an empty message to the fragment's refreshHandler.
 */
package zaldero.cn.hunter.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentUpdateReceiver extends BroadcastReceiver {
	final CommentListFragment2 fragment;

	CommentUpdateReceiver(CommentListFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		fragment.refreshHandler.obtainMessage().sendToTarget();
	}
}
