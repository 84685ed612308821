/*
 * Runs a payment with the given order string through the SDK's PayTask and sends the raw result
 * string to the activity's payHandler as message code 1.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    private final String payInfo;

    AlipayPayRunnable(MyServiceActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    public void run() {
        PayTask alipay = new PayTask(activity);
        // PayTask.pay blocks until the payment flow returns, so this runnable has to run off the
        // main thread.
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }

    final MyServiceActivity activity;
}
