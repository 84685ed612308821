/*
 * Updates the verification-code button from arg1: zero restores the original label and re-enables
 * the button, and any other value is shown as the seconds remaining.
 */
package zaldero.cn.common;

import android.os.Handler;
import android.os.Message;

	class CountdownHandler extends Handler {
		final RegisterActivity activity;
		
		CountdownHandler(RegisterActivity activity) {
			this.activity = activity;  
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1 == 0) {
				activity.getCodeButton.setText("获取验证码");
				activity.getCodeButton.setEnabled(true);
			}
			else {
				activity.getCodeButton.setText("剩余" + String.valueOf(msg.arg1) + "s");
			}
		}
	}
