/*
 * Confirm-dialog callback for the low-score prompt: confirming opens the service purchase screen
 * while the preview screen stays open underneath; cancelling does nothing.
 */
package zaldero.cn.common;

import android.content.Intent;

import zaldero.cn.hunter.MyServiceActivity;
import zaldero.cn.util.ConfirmCallback;

class BuyResumeScoreListener implements ConfirmCallback {
	final ScoreQueryTask task;

	BuyResumeScoreListener(ScoreQueryTask task) {
		this.task = task;
	}

	@Override
	public void onPositive() {
		Intent serviceintent = new Intent(task.previewActivity,
				MyServiceActivity.class);
		task.previewActivity.startActivity(serviceintent);
	}

	@Override
	public void onNegative() {

	}
}
