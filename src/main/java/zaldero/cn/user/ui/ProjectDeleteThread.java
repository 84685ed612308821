/*
 * Deletes one project on a worker thread. It sends the stored id of the project at the given
 * position, then reports to the activity's updateHandler with what codes 3 (empty or "0" reply), 6
 * (success), 1 (server error) or 2 (parse error).
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

class ProjectDeleteThread extends Thread {

	final ProjectActivity activity;
	private final int position;

	ProjectDeleteThread(ProjectActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Map<String, String> parasMap = new HashMap<String, String>();
		// The project id lives in the entity's name field, where ProjectLoadTask stores it through
		// setName.
		parasMap.put("id", activity.projectList.get(position).getName() + "");
		String projectInfoJsonStr = HttpHelper.get("http://v.jobs.example/mobile/personal/project/del.do", parasMap,
				activity.context);
		if (projectInfoJsonStr.equals("0") || projectInfoJsonStr.equals("")) {
			activity.updateHandler.sendEmptyMessage(3);
			return;
		}
		try {
			JSONObject json = new JSONObject(projectInfoJsonStr);
			String status = json.getString("status");
			if (status.equals("0")) {
				msg.what = 6;
				msg.obj = "删除成功";

				// The entry is removed only after status "0"; ProjectMessageHandler refreshes the
				// adapter when it handles code 6.
				activity.projectList.remove(position);
			} else {
				msg.what = 1;
				msg.obj = json.getString("error");
			}
		} catch (JSONException e) {
			msg.what = 2;
			msg.obj = activity.getString(R.string.message_resolve_network_data_error);
			e.printStackTrace();
		} finally {
			// On every path that reaches the try, whether success or failure, the prepared message
			// is sent here.
			activity.updateHandler.sendMessage(msg);
		}
	}
}
