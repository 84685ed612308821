/*
 * Receives the outcomes posted by PayRunnable (what 1) and PayCheckRunnable (what 2) and shows
 * each as a short toast on the handler's thread.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import zaldero.cn.alipay.AlipayResult;

class PayHandler extends Handler {
	final MyServiceActivity activity;

	PayHandler(MyServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;
			// Status "9000" and status "8000" each get their own toast; any other status,
			// including a null one, takes the last branch.
			if (TextUtils.equals(resultStatus, "9000"))
				Toast.makeText(this.activity, "支付成功", 0).show();
			else if (TextUtils.equals(resultStatus, "8000"))
				Toast.makeText(this.activity, "支付结果确认中", 0).show();
			else
				Toast.makeText(this.activity, "支付失败", 0).show();
			break;
		case 2:
			Toast.makeText(this.activity, "检查结果为：" + msg.obj, 0).show();
		}
	}
}
