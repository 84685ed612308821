/*
 * Sends a candidate's public/private choice to the server in the background and refreshes the list
 * on success. onPreExecute shows a loading indicator and doInBackground calls publish off the main
 * thread. onPostExecute passes the raw response to onPublishResult, which hides the indicator and
 * reports the outcome.
 */
package zaldero.cn.hunter.auth;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.util.PrefsHelper;

class PublishTask extends AsyncTask<String, Integer, String> {
	final PublicChoiceListener owner;

	PublishTask(PublicChoiceListener owner) {
		super();
		this.owner = owner;
	}

	/**
	 * params[0] is the candidate id and params[1] the flag. Any exception is logged and leaves
	 * data null, which onPublishResult treats like an empty response.
	 */
	protected String publish(String... params) {
		String id = params[0];
		String choice = params[1];
		String data = null;
		try {
			Map<String, String> posParams = new HashMap<String, String>();
			posParams.put("id", id);
			posParams.put("hunterPublicFlag", choice);
			posParams.put("userId", PrefsHelper.getSettingValue(
					owner.adapter.fragment.activity, 2));
			data = HttpHelper.get("http://app-server.example/mobile/hunter/comment/public.json",posParams,owner.adapter.fragment.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	protected void onPublishResult(String data) {
		owner.adapter.fragment.dismissLoading();
		// null, "0" and empty responses all get the generic network error toast.
		if (data == null || data.equals("0") || data.equals("")) {
			owner.adapter.fragment.showToast(owner.adapter.fragment
					.getString(R.string.exception_toast));
			return;
		}
		try {
			JSONObject json = new JSONObject(data);
			// Status "0" means success: after the confirmation dialog, the list reloads from page
			// 1 as a refresh so the changed button shows.
			if (json.getString("status").equals("0")) {
				new MessageDialog(owner.adapter.fragment.activity)
						.show("操作成功");
				owner.adapter.fragment.pageNo = 1;
				owner.adapter.fragment.loadComments(owner.adapter.fragment.pageNo, owner.adapter.fragment.loadHandler, 2);
			} else {
				// Any other status shows the server's error text.
				owner.adapter.fragment.showToast(json.getString("error"));
			}
		} catch (JSONException e) {
			owner.adapter.fragment.showToast(owner.adapter.fragment
					.getString(R.string.exception_json));
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		owner.adapter.fragment.showLoading("请稍后..");
	}

	@Override
	protected String doInBackground(String... params) {
		return publish(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onPublishResult(result);
	}
}
