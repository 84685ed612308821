/*
 * Checks whether the current user may view the previewed resume and answers with a matching dialog
 * or toast. doInBackground sends setting 2 as userId, maps each status from "1" to "5" to the same
 * integer and everything else to -1; onPostExecute picks a dialog per code, with errorMessage as
 * its text in every case.
 */
package zaldero.cn.common;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.ConfirmDialog;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

class LookResumeTask extends AsyncTask<Void, Void, Integer> {
	private String errorMessage;
	final PreviewResumeActivity previewActivity;

	LookResumeTask(PreviewResumeActivity activity) {
		this.previewActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		previewActivity.showProgress("请求中...");
	}

	@Override
	protected Integer doInBackground(Void... paramses) {
		Map<String, Object> params;
		try {
			params = new HashMap<String, Object>();
			params.put("userId", PrefsHelper.getSettingValue(
					previewActivity.getApplicationContext(),
					2));
			String s=HttpHelper.get("http://v.jobsite.example/mobile/hunter/lookResumeLink", params,
					previewActivity.getApplicationContext());
			// A null body throws here and is caught below, giving -1 with the generic message.
			if (s.equals("0")) {
				errorMessage = "请求失败,稍后再试";
				return -1;
			}
			JSONObject json = new JSONObject(s);
			// Read before the status check so the server's text becomes the dialog or toast
			// message for every status.
			errorMessage = json.getString("error");
			if (json.getString("status").equals("1")) {
				return 1;
			} else if (json.getString("status").equals("2")) {
				return 2;

			} else if (json.getString("status").equals("3")) {
				return 3;
			} else if (json.getString("status").equals("4")) {
				return 4;
			} else if (json.getString("status").equals("5")) {
				return 5;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = "请求失败,稍后再试";
		}
		// Also reached for an unrecognised status, which then shows the server's error text as a
		// toast.
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		previewActivity.hideProgress();
		switch (result) {
		case 1: // 可以查看
			ConfirmDialog.show(previewActivity, errorMessage, "查看", "取消",
					new LookResumeDialogListener(this));
			break;
		case 2: // 未购买
			ConfirmDialog.show(previewActivity, errorMessage, "购买简历", "取消",
					new BuyResumeDialogListener(this));
			break;
		// Same follow-up as case 1, through a separate listener class.
		case 3:
			ConfirmDialog.show(previewActivity, errorMessage, "查看", "取消",
					new ViewResumeDialogListener(this));
			break;
		case 4:
		case -1:
			previewActivity.showToast(errorMessage);
			break;
		case 5: // 简历未完善
			ConfirmDialog.show(previewActivity, errorMessage, "去完善", "取消",
					new OpenNotableDialogListener(this));
			break;
		}
	}
}
