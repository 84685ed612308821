/*
 * Logs in with the account just registered, using the same LoginThread.login and saveLogin as the
 * login screen, and reports to registerHandler. registerType 17 uses the email and email password
 * fields; any other type uses the mobile number and password fields.
 */
package zaldero.cn.common;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册成功后用刚注册的账号和密码登录，成功时保存登录信息，结果发给registerHandler
 * （6 已登录，5 错误信息，2 解析异常，3 网络请求失败）。
 */
class AutoLoginThread extends Thread {
	final RegisterActivity activity;

	AutoLoginThread(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String account;
		String password;
		if (activity.registerType == 17) {
			account = activity.emailInput.getText().toString();
			password = activity.emailPasswordInput.getText().toString();
		} else {
			account = activity.mobileInput.getText().toString();
			password = activity.passwordInput.getText().toString();
		}
		String s = LoginThread.login(account, password, activity.context);
		// An empty body or "0" means the request failed: code 3 is sent and nothing is saved.
		if (s.equals("0") || s.equals("")) {
			activity.registerHandler.sendEmptyMessage(3);
			return;
		}
		Message message = new Message();
		try {
			JSONObject json = new JSONObject(s);
			if (json.getString("status").equals("0")) {
				// The login data is stored before code 6 is set. A JSONException here, such as a
				// missing userId, turns the message into code 2.
				LoginThread.saveLogin(activity.context, account, password,
						json.getJSONObject("data"));
				message.what = 6;
			} else {
				message.what = 5;
				message.obj = json.getString("error");
			}
		} catch (JSONException e) {
			message.what = 2;
			e.printStackTrace();
		} finally {
			activity.registerHandler.sendMessage(message);
		}
	}
}
