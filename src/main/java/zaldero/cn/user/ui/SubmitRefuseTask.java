/*
 * Sends a refusal with the typed reason and the chosen public flag. A progress dialog shows during
 * the call, and the screen closes on success.
 */
package zaldero.cn.user.ui;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refuses a hunter's recommendation with the reason written on RefuseActivity: the same reply
 * call as the fixed reasons of user.fragment.ReplyTask, with replyState 2.
 */
class SubmitRefuseTask extends AsyncTask<Void, Void, String> {

	final RefuseActivity activity;

	SubmitRefuseTask(RefuseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("请稍后..");
	}

	@Override
	protected String doInBackground(Void... params) {
		// Stays null if building the form or the request throws, and onPostExecute treats null as
		// a network error.
		String result = null;
		try {
			Map<String, String> form = new HashMap<String, String>();
			form.put("id", activity.recordId);
			form.put("replyState", "2");
			form.put("replyInfo", activity.reasonEdit.getText().toString());
			form.put("userPublicFlag", activity.selectedRadioIndex);
			result = HttpHelper.request("http://api.jobboard.example/mobile/personal/applyInfo/reply.json", form, activity.context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.hideProgress();
		if (result == null || result.equals("0") || result.equals("")) {
			activity.showToast(activity.getString(R.string.error_network));
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// Status "0" means success: a toast, a broadcast on the HUNTERCOMMRECEIVER action,
			// then the screen closes. Any other status shows the reply's error text.
			if (json.getString("status").equals("0")) {
				activity.showToast("操作成功");
				activity.sendBroadcast(new Intent("zaldero.cn.HUNTERCOMMRECEIVER"));
				activity.finish();
			} else {
				activity.showToast(json.getString("error"));
			}
		} catch (JSONException ex) {
			activity.showToast(activity.getString(R.string.error_json));
			ex.printStackTrace();
		}
	}
}
