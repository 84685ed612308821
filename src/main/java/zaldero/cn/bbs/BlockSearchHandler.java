/*
 * Updates BlockSearchListinfo on the UI thread with the outcome of a post search, after hiding its
 * progress indicator.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import zaldero.cn.R;

class BlockSearchHandler extends Handler {
	final BlockSearchListinfo activity;

	BlockSearchHandler(BlockSearchListinfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		switch (msg.what) {
		// Code 0 is a "0" reply: a network-error message is shown and the footer hidden.
		case 0:
			activity.showMessage(activity.getString(R.string.netError));

			activity.footerView.setVisibility(View.GONE);
			break;
		case 1:
			// 加载失败
			activity.footerView.setVisibility(View.GONE);
			break;
		case 2:
				// Code 2 is a successful load; BlockSearchPostsTask sets pendingResults before
				// this message is dispatched.
				activity.appendPendingResults(msg.getData());
			break;
		}
	}
}
