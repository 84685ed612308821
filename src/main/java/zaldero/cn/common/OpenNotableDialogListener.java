/*
 * Confirm-dialog callback for the incomplete-resume prompt: confirming opens
 * NotableFragmentActivity on top of the preview screen, which stays open; cancelling does nothing.
 */
package zaldero.cn.common;

import android.content.Intent;

import zaldero.cn.hunter.NotableFragmentActivity;
import zaldero.cn.util.ConfirmCallback;

class OpenNotableDialogListener implements ConfirmCallback {
	final LookResumeTask task;

	OpenNotableDialogListener(LookResumeTask task) {
		this.task = task;
	}

	@Override
	public void onPositive() { // 点击完善简历
		Intent notableintent = new Intent(
				task.previewActivity, NotableFragmentActivity.class);
		task.previewActivity.startActivity(notableintent);
	}

	@Override
	public void onNegative() {

	}
}
