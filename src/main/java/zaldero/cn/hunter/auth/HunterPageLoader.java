/*
 * Fetches one page of hunters on a background thread, 12 rows per request, and posts exactly one
 * reply to the given handler with the request type in arg1. Each JSON row is stored in an
 * Education object: school holds id, degree userName, start and end time the location and function
 * labels, description the salary, grade the industry, and major the full image URL.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.Education;
import zaldero.cn.http.HttpHelper;

class HunterPageLoader extends Thread {

	final HunterListFragment fragment;
	
	private final Handler replyHandler;
	private final int msgType;
	private final int pageNo;

	HunterPageLoader(HunterListFragment fragment, Handler replyHandler,
			int msgType, int pageNo) {
		this.fragment = fragment;
		this.replyHandler = replyHandler;
		this.msgType = msgType;
		this.pageNo = pageNo;
		// Set in the constructor as well as in run, so the flag is already true when the
		// constructor returns, before the thread runs.
		fragment.loading = true;
	}

	@Override
	public void run() {
		this.fragment.loading = true;
		Message msg = this.replyHandler.obtainMessage();

		try {
			Map values = new HashMap();
			values.put("pageNo", String.valueOf(pageNo));
			values.put("pageSize", String.valueOf(12));
			String result = HttpHelper.get(
					"http://v.talent.example/mobile/index/nrList", values,
					fragment.getActivity());
			// A result of "0" from HttpHelper is reported as a network error.
			if (!result.equals("0")) {
				ArrayList hunters = new ArrayList();
				JSONObject obj = new JSONObject(result);
				if (obj.getString("status").equals("0")) {
					if (!obj.getString("data").equals("null")) {
						JSONArray objArray = obj.getJSONArray("data");
						for (int i = 0; i < objArray.length(); i++) {
							JSONObject sub = objArray.getJSONObject(i);
							Education job = new Education();
							job.setSchool(sub.getString("id"));
							job.setDegree(sub.getString("userName"));
							job.setStartTime(sub.getString("locationLabel"));
							job.setEndTime(sub.getString("functionLabel"));
							job.setDescription(sub.getString("expectedSalary"));
							job.setGrade(sub.getString("industryLabel"));
							job.setMajor("http://www.talent.example"
									+ sub.getString("imagePath"));
							hunters.add(job);
						}
						// what carries the row count, which HunterListHandler compares with 12 to
						// decide whether more pages exist.
						msg.what = hunters.size();
						msg.obj = hunters;
					} else {
						msg.what = 0;
						msg.obj = hunters;
					}
				} else {
					msg.what = -1;
					msg.obj = obj.getString("error");
				}
			} else {
				msg.what = -1;
				msg.obj = fragment.getString(R.string.network_error);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = fragment.getString(R.string.service_error);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			// For other failures obj is the exception itself, and the handler shows its toString.
			msg.obj = e;
		} finally {
			// Runs on every path, so one message with arg1 set is always sent.
			msg.arg1 = this.msgType;
			this.replyHandler.sendMessage(msg);
		}
	}

}
