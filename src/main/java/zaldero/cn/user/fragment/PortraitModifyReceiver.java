/*
 * Handles the portrait-modify broadcast registered by UserCenterFragment by posting to
 * refreshHandler, so the avatar reload happens on that handler's thread.
 */
package zaldero.cn.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PortraitModifyReceiver extends BroadcastReceiver {
	final UserCenterFragment fragment;

	PortraitModifyReceiver(UserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		fragment.refreshHandler.obtainMessage().sendToTarget();
	}
}
