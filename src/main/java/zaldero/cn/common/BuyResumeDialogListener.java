/*
 * Confirm-dialog callback for the purchase prompt: confirming opens the service purchase screen
 * and also finishes the preview screen, so going back does not return to it; cancelling does
 * nothing.
 */
package zaldero.cn.common;

import android.content.Intent;

import zaldero.cn.hunter.MyServiceActivity;
import zaldero.cn.util.ConfirmCallback;

class BuyResumeDialogListener implements ConfirmCallback {
	final LookResumeTask task;

	BuyResumeDialogListener(LookResumeTask task) {
		this.task = task;
	}

	@Override
	public void onPositive() { // 点击购买简历按钮
		Intent serviceintent = new Intent(task.previewActivity,
				MyServiceActivity.class);
		task.previewActivity.startActivity(serviceintent);
		task.previewActivity.finish();
	}

	@Override
	public void onNegative() {

	}
}
