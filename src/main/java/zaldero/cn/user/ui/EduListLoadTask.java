/*
 * Loads the user's education records. onPreExecute shows progress and empties the shared items
 * list, the background step requests the list for the stored userInfoId, and onPostExecute parses
 * the JSON into CandidateStatus items and refreshes the adapter. A server error, an unparsable
 * reply or an empty response each ends in a message instead.
 */
package zaldero.cn.user.ui;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.common.model.CandidateStatus;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EduListLoadTask extends android.os.AsyncTask {

	final EduBackgroundActivity activity;

	EduListLoadTask(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {

		activity.showProgress("加载中..");

		// Because the list is cleared before the request, it stays empty if loading fails.
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
	}

	protected String requestList(Void... params) {
		String result = null;

		try {
			Map<String, String> params_temp = new HashMap<>();

			params_temp.put("userInfoId",
					PrefsHelper.getSettingValue(activity.context, 8));

			// Any exception leaves result null, and handleList treats null like an empty reply.
			result = HttpHelper.get("https://api.jobsite.example/mobile/edu/list", params_temp, activity.context);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	protected void handleList(String result) {
		// Progress is dismissed first so that it closes on every outcome.
		activity.dismissProgress();

		if (result != null && !result.equals("0") && !result.equals("")) {

			try {
				JSONObject json = new JSONObject(result);

				if (json.getString("status").equals("0")) {

					// An empty data array, detected by comparing the text to "[]", shows a
					// no-records toast instead of being parsed.
					if (!json.getString("data").equals("[]")) {

						JSONArray array = json.getJSONArray("data");

						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							CandidateStatus candidateStatus = new CandidateStatus();

							candidateStatus.setLimit(object.getInt("degree"));
							candidateStatus.setRemark(object
									.getString("degreeStr"));

							// optInt yields 0 for a null endYear, while the other fields use
							// getInt and jump to the catch if they are missing.
							candidateStatus.setRank(object.optInt("endYear"));
							candidateStatus.setScore(object.getInt("endMonth"));
							candidateStatus.setOrder(object
									.getInt("fullTimeFlag"));

							// The record's server id is kept in status, and the swipe-delete and
							// update paths read it back from there.
							candidateStatus.setStatus(object.getInt("id"));

							candidateStatus.setUnit(object.getString("major"));
							candidateStatus.setType(object
									.getString("schoolName"));

							candidateStatus.setCount(object.getInt("beginYear"));
							candidateStatus
									.setLevel(object.getInt("beginMonth"));

							String period = "";

							// A JSON null endYear reads as the string "null" and leaves the period
							// empty. Otherwise a begin of 2010/9 and an end of 2014/6 give
							// "2010-9—2014-6", with months left unpadded.
							if (!object.getString("endYear").equals("null")) {

								// an end year of 0 means the education is still ongoing
								if (object.getInt("endYear") == 0) {
									period = object.getInt("beginYear") + "-" +
											object.getInt("beginMonth")
											+ "—至今";
								} else {
									period = object.getInt("beginYear") + "-" +
											object.getInt("beginMonth") + "—" +
											object.getInt("endYear") + "-" +
											object.getInt("endMonth");
								}

							}

							candidateStatus.setNote(period);

							activity.items.add(candidateStatus);
						}

						activity.adapter.notifyDataSetChanged();

					} else

						AppCleaner.makeText(activity, "暂无教育背景" , ToastType.INFO).show();

				} else {
					activity.showMessage(json.getString("error"));
				}

			} catch (JSONException e) {
				activity.showMessage(activity.getString(R.string.notice_failed_try_latter));
				e.printStackTrace();
			}
		} else {
			activity.showMessage(activity.getString(2131427434));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleList((String) result);
	}
}
