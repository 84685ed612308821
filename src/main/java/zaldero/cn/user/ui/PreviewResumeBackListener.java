/*
 * Back-button handler that closes the resume preview by finishing its activity.
 */
package zaldero.cn.user.ui;

import android.view.View;

class PreviewResumeBackListener implements View.OnClickListener{
	
	final PreviewResumeActivity activity;

	PreviewResumeBackListener(PreviewResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
