/*
 * Handles the results that EvaluateThread posts on the activity's handler. Codes 0 to 3 show the
 * message text as a toast. Only success (code 0) also broadcasts the UPDATEUIRECEIVER action and
 * closes the screen. Other codes are ignored.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class EvaluateResultHandler extends Handler {
    final EvaluateActivity activity;

    EvaluateResultHandler(EvaluateActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.showToast(msg.obj.toString());
                //广播
                Intent broadcast = new Intent("zaldero.cn.UPDATEUIRECEIVER");
                this.activity.sendBroadcast(broadcast);
                this.activity.finish();
                return;
            case 1:
            case 2:
            case 3:
                this.activity.showToast(msg.obj.toString());
                return;
            default:
                return;
        }
    }
}
