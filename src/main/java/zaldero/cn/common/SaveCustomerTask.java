/*
 * Records the viewed resume for the current hunter with a GET carrying userId from setting 2 and
 * userInfoId, and on success marks the resume unlocked and reveals its contact and work details.
 */
package zaldero.cn.common;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

/**
 * 确认查看后把该简历记入猎头的查看记录，成功后显示联系方式
 */
class SaveCustomerTask extends AsyncTask<Void, Void, String> {
	final PreviewResumeActivity previewActivity;

	SaveCustomerTask(PreviewResumeActivity activity) {
		this.previewActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		previewActivity.showProgress("请求中...");
	}

	@Override
	protected String doInBackground(Void... voids) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefsHelper.getSettingValue(previewActivity.context, 2));
		params.put("userInfoId", previewActivity.userInfoId);
		return HttpHelper.get("http://v.jobsite.example/mobile/hunter/saveCustomer", params,
				previewActivity.context);
	}

	@Override
	protected void onPostExecute(String result) {
		previewActivity.hideProgress();
		try {
			// Only "0" is caught here; an empty body fails in the JSONObject constructor and shows
			// the parse-error toast.
			if (result.equals("0")) {
				previewActivity.showToast("请求失败,稍后再试");
				return;
			}
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				previewActivity.resumeUnlocked = true;
				previewActivity.unlockButton.setVisibility(View.GONE);
				previewActivity.deleteButton.setVisibility(View.GONE);
				// Without a loaded profileJson the flag is set and both buttons are hidden, but no
				// contact or work details are bound.
				if (previewActivity.profileJson != null) {
					previewActivity.bindContactInfo(previewActivity.profileJson);
					previewActivity.bindWorkExperience(previewActivity.profileJson);
				}
			} else {
				previewActivity.showToast(json.getString("error"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			previewActivity.showToast("数据解析异常");
		}
	}
}
