/*
 * Posts a new education record built from the edit activity's fields on a background thread. It
 * reports the outcome to activity.handler as a code: 0 for success, 1 for server error text, 2 for
 * an unparsable reply, and 3 for a "0" or empty response.
 */
package zaldero.cn.user.ui;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SaveEduThread extends Thread {

	final EduEditActivity activity;

	SaveEduThread(EduEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		android.os.Message msg = new android.os.Message();

		Map<String, String> params = new HashMap<>();
		params.put("beginYear", activity.startYear);
		params.put("beginMonth", activity.startMonth);
		params.put("endYear", activity.endYear);
		params.put("endMonth", activity.endMonth);
		params.put("schoolName", activity.schoolEdit.getText().toString());
		params.put("major", activity.majorEdit.getText().toString());
		// The degree comes from the degree view's tag, so that tag must be set before saving.
		params.put("degree", activity.degreeText.getTag().toString());
		params.put("fullTimeFlag", activity.studyType + "");
		params.put("userId",
				PrefsHelper.getSettingValue(activity.context, 2));

		String result = HttpHelper.get(
				"https://api.jobsite.example/mobile/edu/save",
				params, activity.context);

		if (!result.equals("0") && !result.equals("")) {

			try {
				JSONObject json = new JSONObject(result);

				if (json.getString("status").equals("0")) {
					msg.what = 0;
					msg.obj = "添加教育经历成功";

				} else {
					msg.what = 1;
					msg.obj = json.getString("error");
				}

			} catch (JSONException e) {
				msg.what = 2;
				msg.obj = activity
						.getString(R.string.notice_failed_try_latter);
				e.printStackTrace();

			} finally {
				// Sending the message in finally makes sure the handler hears back for codes 0 to
				// 2 and so dismisses its progress.
				activity.handler.sendMessage(msg);
			}
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
