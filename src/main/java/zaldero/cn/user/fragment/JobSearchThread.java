/*
 * Fetches a job list on a background thread and reports it to a Handler. The endpoint is chosen
 * from the owner's sortType, and the JSON reply is mapped into PersonalInfo objects. The Message
 * sent back carries requestTag in arg1. A what of -1 means failure, with a text in obj; otherwise
 * what is the row count and obj the list, and the owner's totalCount is set to the same count.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;

class JobSearchThread extends Thread {
	private final Handler handler;
	private final int requestTag;
	final PendingTaskFragment owner;

	JobSearchThread(PendingTaskFragment owner,
			Handler handler, int requestTag) {
		this.owner = owner;
		this.handler = handler;
		this.requestTag = requestTag;
	}

	public void run() {
		this.owner.loading = true;
		Message message = this.handler.obtainMessage();
		ArrayList positions = new ArrayList();
		// Any sortType outside 0 to 3 keeps this salary endpoint.
		Object url = "http://api.jobboard.example/jobs/selectPosBySalary2";
		if (this.owner.sortType == 0)
			url = "http://api.jobboard.example/jobs/selectPosByCreDate";
		else if (this.owner.sortType == 1)
			url = "http://api.jobboard.example/jobs/selectPosBySalary2";
		else if (this.owner.sortType == 2)
			url = "http://api.jobboard.example/jobs/selectPosByHot";
		else if (this.owner.sortType == 3)
			url = "http://api.jobboard.example/jobs/selectPosByCredit";
		String response = HttpHelper.get((String) url, new HashMap(),
				this.owner.context);
		// A reply of "0" or an empty string counts as a failed request and is reported before any
		// parsing.
		if ((response.equals("0")) || (response.equals(""))) {
			message.what = -1;
			message.arg1 = this.requestTag;
			message.obj = this.owner.getString(2131427434);
			this.handler.sendMessage(message);
			return;
		}
		try {
			Object json = new JSONObject(response);
			if (((JSONObject) json).getString("status").equals("0")) {
				String data = ((JSONObject) json).getString("data");
				// The data field may be the literal text "null"; that case falls through to a
				// success with zero rows.
				if (!data.equals("null")) {
					JSONArray dataArray = ((JSONObject) json)
							.getJSONArray("data");
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject obj = dataArray.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						info.setHometown(obj
								.getString("positionName"));
						info.setMarital(DateUtils.formatDate(obj
								.getString("updateDate")));
						info.setReligion(obj
								.getString("jobPlaceName"));
						// Builds the salary range as text; for example, salary1 10 and salary2 20
						// give "10-20万".
						info.setLanguage(String.valueOf(
								obj.getInt("salary1")).toString()
								+ "-"
								+ String.valueOf(obj.getInt("salary2"))
										.toString() + "万");
						// A JSON null company arrives as the string "null", and politics is then
						// empty (HtmlListAdapter cannot show a null).
						if (!obj.getString("companyName").equals("null"))
							info.setPolitics(obj
									.getString("companyName"));
						else
							info.setPolitics("");
						info.setBirthplace(String.valueOf(
								obj.getInt("id")).toString());
						positions.add(info);
					}
					this.owner.totalCount = positions.size();
					message.what = positions.size();
					message.obj = positions;
					// This return still runs the finally block, which stamps arg1 and sends the
					// message.
					return;
				}
				message.what = 0;
				message.obj = positions;
				this.owner.totalCount = 0;
			} else {
				message.what = -1;
				message.obj = ((JSONObject) json)
						.getString("error");
			}
		} catch (JSONException e) {
			message.what = -1;
			message.obj = this.owner.getString(2131427421);
			e.printStackTrace();
		} finally {
			message.arg1 = this.requestTag;
			this.handler.sendMessage(message);
		}
	}
}
