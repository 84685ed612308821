/*
 * Turns messages from the two payment runnables into short toasts on the main thread. Code 1
 * carries the raw pay result string; AlipayResult parses it and its resultStatus selects the
 * toast. Code 2 carries the account-check boolean, which is shown as text.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import zaldero.cn.pay.AlipayResult;

class PayResultHandler extends Handler {
    
    PayResultHandler(MyServiceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // '\001'
                AlipayResult result = new AlipayResult((String) msg.obj);
                String resultStatus = result.resultStatus;
                // resultStatus "9000" shows the success toast and "8000" the pending-confirmation
                // toast. Any other value, null included since TextUtils.equals accepts null, shows
                // the failure toast.
                if (TextUtils.equals(resultStatus, "9000"))
                    Toast.makeText(activity, "支付成功", 0).show();
                else if (TextUtils.equals(resultStatus, "8000"))
                    Toast.makeText(activity, "支付结果确认中", 0).show();
                else
                    Toast.makeText(activity, "支付失败", 0).show();
                break;

            case 2: // '\002'
                // Duration 0 is Toast.LENGTH_SHORT; msg.obj is appended as text, so a Boolean
                // prints as true or false.
                Toast.makeText(activity, (new StringBuilder("检查结果为：")).append(msg.obj).toString(), 0).show();
                break;

        }
    }

    final MyServiceActivity activity;
}
