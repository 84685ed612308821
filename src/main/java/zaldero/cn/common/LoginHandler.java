/*
 * Handles LoginThread's codes on the UI thread. Code 0 registers for push, writes "0" to setting
 * 3, and opens HomeActivity when setting 7 is "0" or HeadHunterFragmentActivity otherwise. Codes 1
 * to 3 show a message.
 */
package zaldero.cn.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.bbs.emoticon.PushRegistrationTask;
import zaldero.cn.hunter.HeadHunterFragmentActivity;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.util.PrefsHelper;

/**
 * 处理LoginThread的结果：成功时注册推送、标记已登录并按用户类型打开首页
 */
class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is hidden for every code, including codes that no case handles.
		activity.hideProgress();
		switch (msg.what) {
		case 0:
			new PushRegistrationTask(activity.context, 0).execute();
			PrefsHelper.setSettingValue(activity.context, 3, "0");
			if (PrefsHelper.getSettingValue(activity.context, 7).equals("0")) { // 用户平台
				activity.startActivity(new Intent(activity.context, HomeActivity.class));
			} else { // 牛人平台
				activity.startActivity(new Intent(activity.context,
						HeadHunterFragmentActivity.class));
			}
			// Finishes every LoginActivity still in NetworkUtil's list, not only this one.
			NetworkUtil.getInstance().finishActivity(LoginActivity.class);
			activity.finish();
			break;
		case 1:
			activity.showToast(msg.obj.toString());
			break;
		case 2:
			activity.showToast("数据解析异常");
			break;
		case 3:
			activity.showToast(activity.getString(R.string.text_network_request_fail));
			break;
		}
	}
}
