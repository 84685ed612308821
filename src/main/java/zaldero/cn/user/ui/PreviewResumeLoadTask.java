/*
 * Loads the resume preview off the main thread. onPreExecute shows a progress label, and
 * doInBackground issues a GET with the stored user id. onPostExecute passes the raw reply to
 * handleResult, which hides the progress and then either fills the activity from the data object
 * or shows a message.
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

class PreviewResumeLoadTask extends AsyncTask<Void, Integer, String> {

	final PreviewResumeActivity activity;

	PreviewResumeLoadTask(PreviewResumeActivity activity) {
		this.activity = activity;
	}

	protected String requestPreview(Void... arg0) {
		String resultString = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// setting 2 holds the user id
			params.put("userId", PrefsHelper.getSettingValue(activity.activityContext, 2));
			resultString = HttpHelper.get("http://v.jobs.example/moblie/personal/resume/preview", params, activity.activityContext);

		} catch (Exception e) {
			// Any failure while building or sending the request leaves the result null, and
			// handleResult reports that as a network error.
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
		return requestPreview(arg0);
	}

	@Override
	protected void onPostExecute(String resultString) {
		handleResult(resultString);
	}

	protected void handleResult(String resultString) {
		activity.dismissProgress();
		// A null, empty or literal "0" reply counts as a network failure and is rejected before
		// any JSON parsing.
		if (resultString == null || resultString.equals("0") || resultString.equals("")) {
			activity.showMessage(activity.getString(R.string.message_network_error));
			return;
		}
		try {
			JSONObject json = new JSONObject(resultString);
			String status = json.getString("status");
			// Status "0" means success and carries the resume in data; any other status carries
			// its text in the error field.
			if (status.equals("0")) {
				JSONObject resumeObject = json.getJSONObject("data");
				activity.fillResume(resumeObject);
			} else {
				String errorString = json.getString("error");
				activity.showMessage(errorString);
			}
		} catch (JSONException e) {
			activity.showMessage(activity.getString(R.string.message_resolve_network_data_error));
			e.printStackTrace();
		}
	}

}
