/*
 * Runs on the looper it was created with and turns the status string in msg.obj into a toast on
 * the payment activity, closing that activity only when payment succeeded.
 */
package zaldero.cn.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 处理支付页面通过payResult报告的结果（"9000"成功，"8000"确认中，其他失败）
 */
class PayHandler extends Handler {
	final PayForActivity activity;

	PayHandler(PayForActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is never read, and any status that is neither "9000" nor "8000", including a
		// null obj, is reported as a failure.
		String resultStatus = (String) msg.obj;
		if (TextUtils.equals(resultStatus, "9000")) {
			activity.showToast("支付成功");
			activity.finish();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			activity.showToast("支付结果确认中");
		} else {
			activity.showToast("支付失败");
		}
	}
}
