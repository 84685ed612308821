/*
 * Asks the Alipay SDK whether a payment account exists and posts the Boolean answer to payHandler
 * as message 2, where PayHandler shows it in a toast.
 */
package zaldero.cn.hunter;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayCheckRunnable implements Runnable {
	final MyServiceActivity activity;

	PayCheckRunnable(MyServiceActivity activity) {
		this.activity = activity;
	}

	public void run() {
		boolean isExist = new PayTask(this.activity).checkAccountIfExist();

		Message msg = new Message();
		msg.what = 2;
		msg.obj = Boolean.valueOf(isExist);
		this.activity.payHandler.sendMessage(msg);
	}
}
