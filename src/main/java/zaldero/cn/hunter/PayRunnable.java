/*
 * Runs the Alipay payment for a prepared order string on whatever thread executes this Runnable.
 * It then posts the SDK's raw result string to payHandler as message 1, where PayHandler parses
 * its status.
 */
package zaldero.cn.hunter;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final MyServiceActivity activity;
	private final String orderInfo;

	PayRunnable(MyServiceActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	public void run() {
		String result = new PayTask(this.activity).pay(this.orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		this.activity.payHandler.sendMessage(msg);
	}
}
