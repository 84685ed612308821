/*
 * Checks the account as the first password-reset step: onPreExecute shows progress, doInBackground
 * sends a GET with the trimmed account and userType, and onPostExecute reads the JSON reply.
 */
package zaldero.cn.common;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第一步：验证账号（type 0 手机，1 邮箱），服务端向该账号发送验证码；
 * 成功后显示验证码和新密码输入区。
 */
class VerifyAccountTask extends AsyncTask<Void, Void, String> {
	final FindPasswordActivity activity;

	VerifyAccountTask(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("验证中..");
	}

	@Override
	protected String doInBackground(Void... voids) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", activity.accountInput.getText().toString().trim());
		params.put("type", String.valueOf(activity.userType));
		return HttpHelper.get("http://v.jobsite.example/checkAccount", params, activity.context);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.hideProgress();
		// "0" from a failed request and "" from an empty body both show the network failure text.
		if (result.equals("0") || result.equals("")) {
			activity.showMessage(activity.getString(R.string.text_network_request_fail));
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				// This task only ever shows these sections, so after one success they stay visible
				// for later checks.
				activity.codeLayout.setVisibility(View.VISIBLE);
				activity.passwordLayout.setVisibility(View.VISIBLE);
				// Any userType other than 1 gets the phone message.
				activity.showMessage(activity.userType == 1 ? "验证码已发送到您的邮箱" : "验证码已发送到您的手机");
			} else {
				activity.showMessage(json.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showMessage("数据解析异常");
		}
	}
}
