/*
 * Runs the second password-reset step as an AsyncTask: onPreExecute locks the button and shows
 * progress, doInBackground posts the form, and onPostExecute restores the UI and reports the
 * server's answer.
 */
package zaldero.cn.common;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第二步：提交账号、验证码和新密码，成功后回到登录界面
 */
class ResetPasswordTask extends AsyncTask<Void, Void, String> {
	final FindPasswordActivity activity;

	ResetPasswordTask(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Kept disabled until onPostExecute, so repeated taps cannot post the form twice while a
		// request runs.
		activity.resetButton.setEnabled(false);
		activity.showProgress("提交中..");
	}

	@Override
	protected String doInBackground(Void... voids) {
		Map<String, String> params = new HashMap<String, String>();
		// Each field is trimmed, so spaces typed around the account, code or password are not
		// sent.
		params.put("account", activity.accountInput.getText().toString().trim());
		params.put("type", String.valueOf(activity.userType));
		params.put("captcha", activity.captchaInput.getText().toString().trim());
		params.put("password", activity.newPasswordInput.getText().toString().trim());
		return HttpHelper.post("http://v.jobsite.example/resetPassword", params, activity.context);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.hideProgress();
		// Re-enabled before any check, so the button works again after every outcome, network
		// failure included.
		activity.resetButton.setEnabled(true);
		if (result.equals("0") || result.equals("")) {
			activity.showMessage(activity.getString(R.string.text_network_request_fail));
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				activity.showMessage("密码重置成功，请用新密码登录");
				// Only success closes the screen; errors leave the inputs for another try.
				activity.finish();
			} else {
				activity.showMessage(json.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showMessage("数据解析异常");
		}
	}
}
