/*
 * Posts the edited project's fields to the edit endpoint on a worker thread and reports the
 * outcome to the activity's handler. The codes are 0 saved, 1 rejected with the server's error, 2
 * unreadable reply and 3 no reply.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

/**
 * Same flow and codes as ProjectSaveThread, but it sends the record id (kept in the entity's
 * name, as ProjectLoadTask stores it) and no userId, as the work-experience edit does.
 */
class UpdateProjectThread extends Thread {

	final ProjectEditActivity activity;

	UpdateProjectThread(ProjectEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Map<String, String> parasMap = new HashMap<String, String>();
		parasMap.put("id", activity.projectEntity.getName());
		parasMap.put("beginYear", activity.startYear);
		parasMap.put("beginMonth", activity.startMonth);
		parasMap.put("endYear", activity.endYear);
		parasMap.put("endMonth", activity.endMonth);
		parasMap.put("projectName", activity.projectNameEdit.getText().toString());
		parasMap.put("companyName", activity.positionEdit.getText().toString());
		parasMap.put("positionName", activity.resultEdit.getText().toString());
		parasMap.put("projectDesc", activity.postText.getText().toString());
		parasMap.put("responsabilities", activity.responsibilityText.getText().toString());
		parasMap.put("achievements", activity.performText.getText().toString());

		String projectInfoJsonStr = HttpHelper.get("http://v.jobs.example/mobile/personal/project/edit.do", parasMap,
				activity.activityContext);

		// An empty or "0" reply sends 3 and returns before the try block, so the send in finally
		// does not also run.
		if (projectInfoJsonStr.equals("0") || projectInfoJsonStr.equals("")) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
		try {
			// Example: {"status":"1","error":"x"} sends what 1 with "x". A reply without a status
			// field throws and sends 2.
			JSONObject json = new JSONObject(projectInfoJsonStr);
			String status = json.getString("status");
			if (status.equals("0")) {
				msg.what = 0;
				msg.obj = "修改项目经验成功";
			} else {
				msg.what = 1;
				msg.obj = json.getString("error");
			}
		} catch (JSONException e) {
			msg.what = 2;
			msg.obj = activity.getString(R.string.message_resolve_network_data_error);
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(msg);
		}
	}
}
