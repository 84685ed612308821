/*
 * Converts a received broadcast into an empty message on HunterCommentFragment's reloadHandler, so
 * the follow-up runs in that handler's handleMessage on its looper.
 */
package zaldero.cn.hunter.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResumeUpdateReceiver extends BroadcastReceiver {
	final HunterCommentFragment owner;

	ResumeUpdateReceiver(HunterCommentFragment owner) {
		super();
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		owner.reloadHandler.obtainMessage().sendToTarget();
	}
}
