/*
 * Sends the private settings back to the server. requestSave gathers several values, all as
 * strings: the user id and setting id from stored preferences, the four visibility flags from
 * activity fields, and the company list and date texts from the screen. It then issues a GET. On
 * status "0" a success message is shown and the activity finishes; otherwise the server error,
 * network message or parse message is shown and the screen stays open.
 */
package zaldero.cn.user.ui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

class PrivateSettingSaveTask extends AsyncTask<Void, Integer, String> {

	final PrivateSettingActivity activity;

	PrivateSettingSaveTask(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	protected String requestSave(Void... arg0) {
		String resultString = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// settings 2 and 8 hold the user id and the private setting id
			params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
			params.put("id", PrefsHelper.getSettingValue(activity.context, 8));
			// The flags go out under the same keys PrivateSettingLoadTask reads, so a loaded
			// profileVisibility of 0 goes back as defaultResumeFlag=0.
			params.put("defaultResumeFlag", activity.profileVisibility + "");
			params.put("publicFlag", activity.contactVisibility + "");
			params.put("nameFlag", activity.resumeVisibility + "");
			params.put("contactFlag", activity.searchVisibility + "");
			params.put("ignoreCompany", activity.companyListText.getText().toString());
			params.put("contactTime", activity.dateText.getText().toString());
			resultString = HttpHelper.get("http://v.jobs.example/mobile/personal/userInfo/private/save.do", params, activity.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("保存中..");

	}

	@Override
	protected String doInBackground(Void... arg0) {
		return requestSave(arg0);
	}

	@Override
	protected void onPostExecute(String resultString) {
		handleSaveResult(resultString);
	}

	protected void handleSaveResult(String resultString) {
		activity.dismissProgress();
		// Each failure path returns with the activity still open, so the user can try again.
		if (resultString == null || resultString.equals("0") || resultString.equals("")) {
			activity.showMessage(activity.getString(R.string.message_network_error));
			return;
		}
		try {
			JSONObject json = new JSONObject(resultString);
			String status = json.getString("status");
			if (status.equals("0")) {
				activity.showMessage("修改成功");
				activity.finish();
			} else {
				activity.showMessage(json.getString("error"));
			}

		} catch (JSONException e) {
			activity.showMessage(activity.getString(R.string.message_resolve_network_data_error));
			e.printStackTrace();
		}
	}

}
