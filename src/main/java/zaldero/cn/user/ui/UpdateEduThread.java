/*
 * Sends the edited education record to the update endpoint on a background thread. It uses the
 * same fields and handler codes as SaveEduThread, but adds the record's id and sends no userId.
 */
package zaldero.cn.user.ui;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateEduThread extends Thread {

	final EduEditActivity activity;

	UpdateEduThread(EduEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		android.os.Message msg = new android.os.Message();

		Map<String, String> params = new HashMap<>();
		// The id is read from status because the list loader stores the server id there, so
		// eduEntity must be non-null.
		params.put("id",
				String.valueOf(activity.eduEntity.getStatus()));
		params.put("beginYear", activity.startYear);
		params.put("beginMonth", activity.startMonth);
		params.put("endYear", activity.endYear);
		params.put("endMonth", activity.endMonth);
		params.put("schoolName", activity.schoolEdit.getText().toString());
		params.put("major", activity.majorEdit.getText().toString());
		params.put("degree", activity.degreeText.getTag().toString());
		params.put("fullTimeFlag", activity.studyType + "");

		String result = HttpHelper.get(
				"https://api.jobsite.example/mobile/edu/update", params,
				activity.context);

		// A "0" or empty reply skips parsing and posts code 3; otherwise the finally block posts
		// code 0, 1 or 2.
		if (!result.equals("0") && !result.equals("")) {
			try {
				JSONObject json = new JSONObject(result);

				if (json.getString("status").equals("0")) {
					msg.what = 0;
					msg.obj = "修改教育经历成功";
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
				activity.handler.sendMessage(msg);
			}
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
