/*
 * Deletes one education record on the server in the background, sending the first string parameter
 * as the id. Back on the UI thread it shows a success toast when the JSON status is "0"; every
 * other outcome is only logged or ignored.
 */
package zaldero.cn.user.ui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

import org.json.JSONException;
import org.json.JSONObject;

class EduDeleteTask extends AsyncTask {

	final EduBackgroundActivity activity;

	EduDeleteTask(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null when the request throws, and handleDeleteResult skips null.
	 */
	protected String requestDelete(String... params) {
		String id = params[0];
		String response = null;

		try {
			Map<String, String> params_temp = new HashMap<>();
			params_temp.put("id", id);

			response = HttpHelper.get("https://api.jobsite.example/mobile/edu/delete", params_temp,
					activity.context);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return response;
	}

	protected void handleDeleteResult(String result) {
		// A null, "0" or empty response is ignored without any message.
		if (result != null && !result.equals("0") && !result.equals("")) {

			try {
				JSONObject json = new JSONObject(result);

				if (json.getString("status").equals("0")) {
					AppCleaner.makeText(activity, "删除成功",ToastType.INFO).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestDelete((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleDeleteResult((String) result);
	}
}
