/*
 * Reacts to the update broadcast registered by CommentListFragment by posting an empty message to
 * reloadHandler, which reloads page one as a refresh.
 */
package zaldero.cn.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentUpdateReceiver extends BroadcastReceiver {
	final CommentListFragment fragment;

	CommentUpdateReceiver(CommentListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		fragment.reloadHandler.obtainMessage().sendToTarget();
	}
}
