/*
 * Posts the email sign-up form from a background thread and reports one result code to
 * registerHandler; the form values are read from the activity's inputs when run starts.
 */
package zaldero.cn.common;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱注册：提交邮箱、密码和身份（modeFlag："1"求职者，"0"猎头），
 * 结果发给registerHandler（0 注册成功，1 错误信息，2 解析异常，3 网络请求失败）。
 */
class RegisterByEmailThread extends Thread {
	final RegisterActivity activity;

	RegisterByEmailThread(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", activity.emailInput.getText().toString());
		params.put("password", activity.emailPasswordInput.getText().toString());
		params.put("modeFlag", activity.modeFlag);
		String s = HttpHelper.post("http://v.jobsite.example/registerByEmail", params,
				activity.context);
		// "0" is what HttpHelper returns for a failed request and "" an empty 200 body; both end
		// as code 3 with no message object.
		if (s.equals("0") || s.equals("")) {
			activity.registerHandler.sendEmptyMessage(3);
			return;
		}
		Message message = new Message();
		try {
			JSONObject json = new JSONObject(s);
			if (json.getString("status").equals("0")) {
				message.what = 0;
			} else {
				message.what = 1;
				message.obj = json.getString("error");
			}
		} catch (JSONException e) {
			message.what = 2;
			e.printStackTrace();
		} finally {
			// Sent on every path past the network check; a non-"0" status with no "error" key
			// throws inside the try, so what changes from 1 to 2.
			activity.registerHandler.sendMessage(message);
		}
	}
}
