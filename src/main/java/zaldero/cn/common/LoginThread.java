/*
 * Logs in on a worker thread and reports to uiHandler. login and saveLogin are static, so
 * AutoLoginThread reuses them after registration. run sends code 3 for an empty or "0" body;
 * otherwise it parses status and, when status is "0", saves the session before sending code 0.
 */
package zaldero.cn.common;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录线程：提交账号和密码，成功时保存登录信息，结果发给uiHandler
 * （0 成功，1 服务端错误信息，2 解析异常，3 网络请求失败）。
 */
class LoginThread extends Thread {
	final LoginActivity activity;

	LoginThread(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * 登录请求，返回服务端的响应内容，失败时为"0"
	 */
	static String login(String account, String password, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		// Returns HttpHelper.post's body as it is; callers treat "0" and "" as a failed request.
		return HttpHelper.post("http://v.jobsite.example/login", params, context);
	}

	/**
	 * 保存登录信息：账号(0)、记住密码时的密码(1)、用户id(2)、用户类型(7，"0"求职者，其他猎头)、
	 * 论坛用户id(15)，以及返回时带有的昵称(9)和头像(13)
	 */
	static void saveLogin(Context context, String account, String password, JSONObject data)
			throws JSONException {
		PrefsHelper.setSettingValue(context, 0, account);
		// When setting 5 is "0" the password is kept; any other value stores "" in its place.
		PrefsHelper.setSettingValue(context, 1,
				PrefsHelper.getSettingValue(context, 5).equals("0") ? password : "");
		// userId, userType and forumUserId are required. A missing key throws JSONException after
		// the keys before it have already been written.
		PrefsHelper.setSettingValue(context, 2, data.getString("userId"));
		PrefsHelper.setSettingValue(context, 7, data.getString("userType"));
		PrefsHelper.setSettingValue(context, 15, data.getString("forumUserId"));
		// nickname and imgUrl are optional; when either is absent, its stored setting is left
		// unchanged.
		if (data.has("nickname")) {
			PrefsHelper.setSettingValue(context, 9, data.getString("nickname"));
		}
		if (data.has("imgUrl")) {
			PrefsHelper.setSettingValue(context, 13, data.getString("imgUrl"));
		}
	}

	@Override
	public void run() {
		// The account is trimmed, but the password is sent exactly as typed.
		String account = activity.accountInput.getText().toString().trim();
		String password = activity.passwordInput.getText().toString();
		String result = login(account, password, activity.context);
		if (result.equals("0") || result.equals("")) {
			activity.uiHandler.sendEmptyMessage(3);
			return;
		}
		Message msg = new Message();
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				saveLogin(activity.context, account, password, json.getJSONObject("data"));
				msg.what = 0;
			} else {
				msg.what = 1;
				msg.obj = json.getString("error");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 2;
		} finally {
			activity.uiHandler.sendMessage(msg);
		}
	}
}
