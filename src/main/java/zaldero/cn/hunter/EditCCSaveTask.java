/*
 * Saves a cooperating-customer company name. onPreExecute shows progress, and doInBackground posts
 * the user id and trimmed company name to the save endpoint. onPostExecute dismisses the progress
 * and then either finishes with result 100 or shows an error.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class EditCCSaveTask extends AsyncTask<Void, Integer, String> {
	final EditCCActivity activity;
	
	EditCCSaveTask(EditCCActivity activity) {
		this.activity = activity;
	}

	protected String saveInBackground(Void... params) {
		// The result stays null if the request throws, which handleSaveResult reports as
		// refresh_failed.
		String result = null;
		try {
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("userId", activity.userId));
			params1.add(new BasicNameValuePair("company",
					activity.companyNameEdit.getText().toString().trim()));

			result = HttpHelper.postForm("http://app.example/mobile/hunter/lTCompany/save",
					params1, activity);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleSaveResult(String result) {
		activity.dismissProgress();
		Intent data = activity.getIntent();
		try {
			// A null result from an exception and a "0" response are both treated as a failed
			// request.
			if (result == null || result.equals("0")) {
				activity.showError(activity.getString(R.string.refresh_failed));
				return;
			}
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			if (status.equals("0")) {
				// Result 100 returns the activity's own launching intent as data, so the caller
				// gets back the extras it sent.
				activity.setResult(100, data);
				activity.finish();
				return;
			} else {
				activity.showError(jsonObject.getString("error"));
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showError(activity.getString(R.string.parse_error));
			return;
		}
	}

	@Override
	protected String doInBackground(Void... param) {
		return saveInBackground(param);
	}

	@Override
	protected void onPostExecute(String result) {
		handleSaveResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("");
	}
}
