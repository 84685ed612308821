/*
 * Turns feedback-submission result codes into UI responses: progress is hidden for every code, 0
 * thanks the user and closes the screen, 1 and 2 toast the message text, and 3 toasts the
 * network-failure string.
 */
package zaldero.cn.common;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

class AdviceHandler extends Handler {
	final AdviceActivity activity;

	AdviceHandler(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		switch (msg.what) {
		case 0:
			activity.showToast("谢谢您的反馈，我们会尽快处理");
			activity.finish();
			break;
		case 1:
		case 2:
			activity.showToast(msg.obj.toString());
			break;

		case 3:
			activity.showToast(activity.getString(R.string.text_network_request_fail));
			break;
		}
	}
}
