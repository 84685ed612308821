/*
 * Sends an edited work-experience entry to the server in the background and reports through
 * activity.handler. run collects the entry's fields from activity state and views, calls the edit
 * endpoint through HttpHelper.get, and maps the reply to a code: 0 for status 0, 1 with the server
 * error, 2 for unparsable JSON, and 3 when there is no reply.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改工作经验信息
 */
class WorkExpEditThread extends Thread {

	final WEEditActivity activity;

	WorkExpEditThread(WEEditActivity weUnit) {
		this.activity = weUnit;
	}

	public void run() {
		Message msg = new Message();
		Map<String, String> params = new HashMap<String, String>();
		// The entry to change is identified by workEntity.getName(), sent as id.
		params.put("id", activity.workEntity.getName());
		params.put("beginWorkYear", activity.startYear);
		params.put("beginWorkMonth", activity.startMonth);
		params.put("endWorkYear", activity.endYear);
		params.put("endWorkMonth", activity.endMonth);
		// These views must already carry tags, since getTag().toString() throws on a null tag
		// before any request is made.
		params.put("companyType", activity.natureText.getTag().toString());
		params.put("companySize", activity.scaleText.getTag().toString());
		params.put("industry", activity.industryText.getTag().toString());
		params.put("positionLevel", activity.categoryText.getTag().toString());
		params.put("salary", activity.salary);
		params.put("salaryFlag", String.valueOf(activity.salaryVisible));
		params.put("workLocation", activity.locationText.getTag().toString());
		params.put("companyName", activity.companyNameEdit.getText().toString());
		params.put("positionName", activity.positionNameEdit.getText().toString());
		String tmp = activity.descText.getText().toString();
		// Spaces become commas, so a b c is sent as a,b,c.
		params.put("responsabilities", tmp.contains(" ") ? tmp.replace(" ", ",") : tmp);
		tmp = activity.performText.getText().toString();
		params.put("achievements", tmp.contains(" ") ? tmp.replace(" ", ",") : tmp);
		String response = HttpHelper.get(
				"http://v.talentsite.example/mobile/personal/workexp/edit.do", params,
				activity.context);
		if (response.equals("0") || response.equals("")) {
			// This path sends only what 3 with no obj, and the finally below does not run for it.
			activity.handler.sendEmptyMessage(3);
		} else {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getString("status").equals("0")) {
					msg.what = 0;
					msg.obj = "修改工作经验成功";
				} else {
					msg.what = 1;
					msg.obj = json.getString("error");
				}
			} catch (JSONException e) {
				msg.what = 2;
				msg.obj = activity.getString(R.string.invalid_json);
				e.printStackTrace();
			} finally {
				activity.handler.sendMessage(msg);
			}
		}
	}

}
