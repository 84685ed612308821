/*
 * Fetches the current user's score before a resume download and offers the next step. Setting 2 is
 * sent as userId; on status "0" a score below 3 leads to a purchase dialog with
 * BuyResumeScoreListener, and otherwise to a dialog with DownloadResumeListener whose text wraps
 * the score in the activity's prefix and suffix.
 */
package zaldero.cn.common;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.ConfirmDialog;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ScoreQueryTask extends AsyncTask<Void, Void, String> {

	final PreviewResumeActivity previewActivity;

	ScoreQueryTask(PreviewResumeActivity activity) {
		this.previewActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		previewActivity.showProgress("查询中...");
	}

	@Override
	protected String doInBackground(Void... paramses) {
		String msg = null;
		Map<String, Object> params;
		try {
			params = new HashMap<String, Object>();
			params.put("userId", PrefsHelper.getSettingValue(
					previewActivity.getApplicationContext(),
					2));
			msg = HttpHelper.get("http://v.jobsite.example/mobile/hunter/loadHunterScore.do", params,
					previewActivity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	@Override
	protected void onPostExecute(String s) {
		previewActivity.hideProgress();
		try {
			// A null body, from a request that threw, returns early with the failure toast.
			if (s == null || s.equals("0")) {
				previewActivity.showToast("获取积分失败");
				return;
			}

			JSONObject json = new JSONObject(s);
			if (json.getString("status").equals("0")) { // 接口已经成功返回数据
				// org.json returns the text "null" for a JSON null, so this catches a null data
				// value.
				if (json.getString("data").equals("null")) {
					previewActivity.showToast("获取积分失败");
				} else {
					String ds = previewActivity.pointsHintPrefix
							+ json.getJSONObject("data").getString("score")
							+ previewActivity.pointsHintSuffix;
					Integer ss = Integer.valueOf(json.getJSONObject("data")
							.getString("score"));
					// Example: a score of "2" gives the purchase dialog, and "3" gives the
					// download dialog.
					if (ss < 3) {
						ConfirmDialog.show(previewActivity,
								"下载一份简历需要3积分,您现在的积分不足,快去购买简历吧?", "去购买",
								"取消", new BuyResumeScoreListener(this));
					} else {
						ConfirmDialog.show(previewActivity, ds, "去下载", "取消",
								new DownloadResumeListener(this));
					}
				}
			} else {
				previewActivity.showToast("获取积分失败");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			previewActivity.showToast("数据解析异常");
		} catch (Exception e) {
			previewActivity.showToast("程序错误");
		}
	}
}
