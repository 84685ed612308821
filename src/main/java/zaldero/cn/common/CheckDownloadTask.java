/*
 * Asks the server whether the current user has already unlocked the previewed resume, then loads
 * the resume data. The request sends the preview's userInfoId and setting 2 as userId; on status
 * "0" the boolean data is stored in resumeUnlocked and decides whether the unlock and delete
 * buttons are visible.
 */
package zaldero.cn.common;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CheckDownloadTask extends AsyncTask<Void, Void, String> {

	final PreviewResumeActivity previewActivity;

	CheckDownloadTask(PreviewResumeActivity activity) {
		this.previewActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		previewActivity.showProgress("获取中..");
	}

	@Override
	protected String doInBackground(Void... voids) {
		String msg = null;
		Map<String, Object> params;
		try {
			params = new HashMap<String, Object>();
			params.put("userInfoId", previewActivity.userInfoId);
			params.put("userId", PrefsHelper.getSettingValue(
					previewActivity.context, 2));
			msg = HttpHelper.get("http://v.jobsite.example/mobile/hunter/checkIsDown",
					params, previewActivity.context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	@Override
	protected void onPostExecute(String msg) {
		// A null body (a request that threw in doInBackground), an empty body or "0" all count as
		// a network failure.
		if (msg == null || msg.equals("0") || msg.equals("")) {
			previewActivity.showToast(previewActivity
					.getString(R.string.text_network_request_fail));
		} else {
			try {
				JSONObject object = new JSONObject(msg);
				if (object.getString("status").equals("0")) {
					// Both buttons follow the same flag: true hides them, false shows them.
					previewActivity.resumeUnlocked = object.getBoolean("data");
					previewActivity.unlockButton
							.setVisibility(previewActivity.resumeUnlocked ? View.GONE
									: View.VISIBLE);
					previewActivity.deleteButton.setVisibility(previewActivity.resumeUnlocked ? View.GONE
							: View.VISIBLE);
				} else {
					previewActivity.showToast(object.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs after every outcome, including failures and parse errors, so the resume still
		// loads.
		previewActivity.loadResumeData();
	}
}
