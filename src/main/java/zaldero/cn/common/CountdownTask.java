/*
 * Sends the handler the seconds left on each timer run, from 60 down to 0, and then cancels
 * itself.
 */
package zaldero.cn.common;

import android.os.Message;

import java.util.TimerTask;

/**
 * 获取验证码后的倒计时：每秒把剩余秒数（arg1）发给countdownHandler，到0时停止
 */
class CountdownTask extends TimerTask {
	final RegisterActivity activity;
	private int secondsLeft = 60;

	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.countdownHandler.obtainMessage();
		msg.arg1 = secondsLeft;
		activity.countdownHandler.sendMessage(msg);
		// The 0 is sent before cancel, so 61 messages arrive in all.
		if (secondsLeft == 0) {
			cancel();
		}
		secondsLeft--;
	}
}
