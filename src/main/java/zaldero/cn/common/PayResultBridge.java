/*
 * Lets script on the payment page hand a status string to native code, which forwards it to the
 * activity as message what 1.
 */
package zaldero.cn.common;

import android.webkit.JavascriptInterface;

/**
 * 支付页面的javascript对象payResult：页面调用payResult.onResult(resultStatus)报告支付结果
 */
class PayResultBridge {
	final PayForActivity activity;

	PayResultBridge(PayForActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void onResult(String resultStatus) {
		// JavascriptInterface methods are not called on the main thread, so the status is posted
		// to uiHandler instead of touching views here.
		activity.uiHandler.obtainMessage(1, resultStatus).sendToTarget();
	}
}
