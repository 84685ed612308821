/*
 * Fetches one page of resumes for the fragment's action on a background thread and reports back
 * through the handler. It sets loading, asks the server for ten rows, turns each row into a
 * JobPreference and stores the total page count on the fragment. It posts one message from
 * finally, whatever path the request took.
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
import zaldero.cn.common.model.JobPreference;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

/**
 * Loads one page of 10 resumes of the fragment's action. what is the total count, 0 for no data or
 * -1 with an error text; arg1 echoes the load type. Row fields go into JobPreference as the row
 * adapter (HunterListAdapter) reads them: area the name, remark the sex, minAge the age, skill the
 * company, edu the position, expected the date, workType the state, tag the userInfoId.
 */
class ResumeListLoader extends Thread {

	private final int pageNo;
	final RecommendedResumeFragment owner;
	private final int loadType;
	private final Handler handler;

	ResumeListLoader(RecommendedResumeFragment owner, Handler handler,
			int loadType, int pageNo) {
		super();
		this.owner = owner;
		this.handler = handler;
		this.loadType = loadType;
		this.pageNo = pageNo;
		// Set on the calling thread as well as in run, so loading is already true before the
		// thread begins.
		owner.loading = true;
	}

	private static String text(JSONObject o, String key) throws JSONException {
		// Both a JSON null and the text null become an empty string.
		return o.isNull(key) || o.getString(key).equals("null") ? "" : o
				.getString(key);
	}

	@Override
	public void run() {
		owner.loading = true;
		Message message = handler.obtainMessage();
		ArrayList<JobPreference> items = new ArrayList<JobPreference>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("hunterId",
					PrefsHelper.getSettingValue(owner.context, 2));
			params.put("action", owner.action);
			params.put("pageNo", String.valueOf(pageNo));
			params.put("pageSize", String.valueOf(10));
			String data = HttpHelper.get(
					"http://app-server.example/mobile/hunter/resume/resumeList",
					params, owner.context);
			// Returning here still runs finally, which adds arg1 and sends the error message.
			if (data.equals("0") || data.equals("")) {
				message.what = -1;
				message.obj = owner.getString(R.string.exception_toast);
				return;
			}
			JSONObject json = new JSONObject(data);
			if (!json.getString("status").equals("0")) {
				message.what = -1;
				message.obj = json.getString("error");
			} else if (text(json, "data").equals("")) {
				message.what = 0;
				message.obj = items;
			} else {
				int totalCount = json.getInt("totalSize");
				// Written from this thread and read by ResumeListHandler, which tests it against
				// pageNo.
				owner.totalPages = EmojiUtils.ceilDivide(totalCount, 10);
				JSONArray array = json.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject row = array.getJSONObject(i);
					JobPreference item = new JobPreference();
					item.setTag(row.getString("userInfoId"));
					item.setArea(row.getString("userName"));
					String sex = text(row, "sex");
					// Sex code 0 becomes 男, any other non-empty code becomes 女, and an empty code
					// stays empty.
					item.setRemark(sex.equals("") ? "" : sex.equals("0") ? "男"
							: "女");
					item.setMinAge(row.getInt("age"));
					item.setSkill(text(row, "companyName"));
					item.setEdu(text(row, "positionName"));
					item.setExpected(DateUtils.formatDate(row
							.getString("createDate")));
					item.setWorkType(text(row, "stateLabel"));
					items.add(item);
				}
				// An empty array gives what 0, so the handler clears the list instead of appending
				// nothing.
				message.what = items.size() == 0 ? 0 : totalCount;
				message.obj = items;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = owner.getString(R.string.exception_json);
		} finally {
			message.arg1 = loadType;
			handler.sendMessage(message);
		}
	}
}
