/*
 * Fetches the user's private settings in the background and applies them to
 * PrivateSettingActivity. Four integer flags are stored on activity fields, and each one checks a
 * single button in its radio group. Two text fields are filled when the server sends values.
 * PrivateSettingSaveTask sends those same fields back, so a save sends the values loaded here
 * unless they change in between.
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

class PrivateSettingLoadTask extends AsyncTask<Void, Integer, String> {

	final PrivateSettingActivity activity;

	PrivateSettingLoadTask(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	protected String requestInfo(Void... arg0) {
		String resultString = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// setting 2 holds the user id
			params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
			resultString = HttpHelper.get("http://v.jobs.example/mobile/personal", params, activity.context);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("加载中..");

	}

	@Override
	protected String doInBackground(Void... arg0) {
		return requestInfo(arg0);
	}

	@Override
	protected void onPostExecute(String resultString) {
		handleResult(resultString);
	}

	protected void handleResult(String resultString) {
		activity.dismissProgress();
		// A null, empty or literal "0" reply is treated as a network failure and nothing on screen
		// is changed.
		if (resultString == null || resultString.equals("0") || resultString.equals("")) {
			activity.showMessage(activity.getString(R.string.message_network_error));
			return;
		}
		try {
			JSONObject json = new JSONObject(resultString);
			String status = json.getString("status");
			if (status.equals("0")) {
				JSONObject dataJson = json.getJSONObject("data");

				// The JSON key and the field name differ: defaultResumeFlag feeds
				// profileVisibility, and a value of 0 checks the disable button.
				activity.profileVisibility = dataJson.getInt("defaultResumeFlag");
				if (activity.profileVisibility == 0) {
					activity.profileVisibilityGroup.check(R.id.profileDisableButton);
				} else {
					activity.profileVisibilityGroup.check(R.id.profileEnableButton);
				}

				// For publicFlag and nameFlag the polarity is the other way round: a value of 0
				// checks the enable button.
				activity.contactVisibility = dataJson.getInt("publicFlag");
				if (activity.contactVisibility == 0) {
					activity.contactVisibilityGroup.check(R.id.contactEnableButton);
				} else {
					activity.contactVisibilityGroup.check(R.id.contactDisableButton);
				}

				activity.resumeVisibility = dataJson.getInt("nameFlag");
				if (activity.resumeVisibility == 0) {
					activity.resumeVisibilityGroup.check(R.id.resumeEnableButton);
				} else {
					activity.resumeVisibilityGroup.check(R.id.resumeDisableButton);
				}

				// contactFlag has three outcomes: 0 and 1 pick the two hide buttons, and any other
				// value, for example 2, falls through to hideToNoneButton.
				activity.searchVisibility = dataJson.getInt("contactFlag");
				if (activity.searchVisibility == 0) {
					activity.searchVisibilityGroup.check(R.id.hideToAllButton);
				} else if (activity.searchVisibility == 1) {
					activity.searchVisibilityGroup.check(R.id.hideToConnectionButton);
				} else {
					activity.searchVisibilityGroup.check(R.id.hideToNoneButton);
				}

				// When the server sends a JSON null, getString returns the text "null"; such
				// values leave the current text unchanged.
				if (!dataJson.getString("ignoreCompany").equals("null")) {
					activity.companyListText.setText(dataJson.getString("ignoreCompany"));
				}

				if (!dataJson.getString("contactTime").equals("null")) {
					activity.dateText.setText(dataJson.getString("contactTime"));
				}

			} else {
				activity.showMessage(json.getString("error"));
			}

		} catch (JSONException e) {
			// A missing key or a non-integer flag throws here, and any flags already applied
			// before the throw stay applied.
			activity.showMessage(activity.getString(R.string.message_resolve_network_data_error));
			e.printStackTrace();
		}
	}

}
