/*
 * Applies results posted by background threads on the main thread, hiding progress first for every
 * code. Code -1 confirms the code was sent, disables the code button and starts the countdown; 0
 * announces success and logs in automatically; 1 and 5 toast the message text; 2 and 3 toast fixed
 * errors; 6 registers push, stores setting 3 as "0", opens the home screen chosen by setting 7,
 * and closes the login and register screens.
 */
package zaldero.cn.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import zaldero.cn.NetworkUtil;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;
import zaldero.cn.bbs.emoticon.PushRegistrationTask;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.hunter.HeadHunterFragmentActivity;
import zaldero.cn.user.ui.HomeActivity;

class RegisterHandler extends Handler {
	final RegisterActivity activity;
	
	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		switch(msg.what) {
		case -1:
			AppCleaner.makeText(activity, "验证码已发送，请查收", ToastType.NOTICE)
			.show();
			// Disabled here and re-enabled by CountdownHandler when the count reaches zero.
			activity.getCodeButton.setEnabled(false);
			activity.startCountdown();
			break;
		case 0:
			AppCleaner.makeText(activity, "恭喜您，注册成功", ToastType.NOTICE)
					.show();
			activity.autoLogin();
			break;
		case 1:
			activity.showToast(msg.obj.toString());
			break;
		case 2:
			activity.showToast("数据解析异常");
			break;
		case 3:
			activity.showToast("网络请求失败");
			break;
		case 5:
			activity.showToast(msg.obj.toString());
			break;
		case 6:
			//处理推送类型
			PushRegistrationTask task = new PushRegistrationTask(activity.context,
					0);
			task.execute();
			PrefsHelper.setSettingValue(activity.context,
					3, "0");
			if (PrefsHelper.getSettingValue(activity.context,
					7).equals("0")) { //用户平台
				activity.startActivity(new Intent(activity.context,
						HomeActivity.class));
			} else { //牛人平台
				activity.startActivity(new Intent(activity.context,
						HeadHunterFragmentActivity.class));
			}
			//清理activity
			NetworkUtil.getInstance().finishActivity(LoginActivity.class);
			activity.finish();
			break;
		}
	}
}
