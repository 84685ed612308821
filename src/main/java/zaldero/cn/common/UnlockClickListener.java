/*
 * Each click creates and executes a new RecommendPosTask, since an AsyncTask instance can be
 * executed only once.
 */
package zaldero.cn.common;

import android.view.View;

/**
 * 解锁简历：RecommendPosTask请求解锁，成功后显示联系方式
 */
class UnlockClickListener implements View.OnClickListener {
	final PreviewResumeActivity activity;

	UnlockClickListener(PreviewResumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new RecommendPosTask(activity).execute();
	}
}
