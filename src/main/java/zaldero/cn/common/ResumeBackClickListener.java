/*
 * Closes the resume preview screen on any click of the view it is attached to.
 */
package zaldero.cn.common;

import android.view.View;

// 返回
class ResumeBackClickListener implements View.OnClickListener {
	final PreviewResumeActivity activity;

	ResumeBackClickListener(PreviewResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
