/*
 * Asks the payment SDK's PayTask whether a payment account exists, then sends the boolean to the
 * activity's payHandler as message code 2 for display.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayCheckRunnable implements Runnable {

    AlipayCheckRunnable(MyServiceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        PayTask payTask = new PayTask(activity);
        boolean isExist = payTask.checkAccountIfExist();
        Message msg = new Message();
        msg.what = 2;
        msg.obj = Boolean.valueOf(isExist);
        activity.payHandler.sendMessage(msg);
    }

    final MyServiceActivity activity;
}
