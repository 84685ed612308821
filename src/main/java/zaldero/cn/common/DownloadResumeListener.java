/*
 * Confirm-dialog callback for the download prompt: confirming starts the download screen for a
 * result with request code 100, passing the previewed resume's ids as "userinfoId" and "userId";
 * cancelling does nothing.
 */
package zaldero.cn.common;

import android.content.Intent;

import zaldero.cn.hunter.ResumeDownloadActivity;
import zaldero.cn.util.ConfirmCallback;

class DownloadResumeListener implements ConfirmCallback {
	final ScoreQueryTask task;

	DownloadResumeListener(ScoreQueryTask task) {
		this.task = task;
	}

	@Override
	public void onPositive() {
		Intent resumeintent = new Intent(task.previewActivity,
				ResumeDownloadActivity.class);
		resumeintent.putExtra("userinfoId", task.previewActivity.userInfoId);
		resumeintent.putExtra("userId", task.previewActivity.userId);
		task.previewActivity.startActivityForResult(resumeintent,
				100);
	}

	@Override
	public void onNegative() {

	}
}
