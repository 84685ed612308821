/*
 * Fetches one page of the hunter's comments over HTTP on a worker thread and reports to the given
 * handler using the message format CommentLoadHandler reads. It parses each JSON entry into a
 * Candidate, reusing its fields for comment data. As a side effect it writes totalCount and
 * pageCount on the fragment.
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
import zaldero.cn.common.model.Candidate;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

class CommentLoader extends Thread {

	final CommentListFragment2 fragment;
	private final Handler handler;
	private final int pageNo;
	private final int loadType;

	CommentLoader(CommentListFragment2 fragment, int loadType,
			Handler handler, int pageNo) {
		super();
		this.fragment = fragment;
		this.loadType = loadType;
		this.handler = handler;
		this.pageNo = pageNo;
		// Set on the caller's thread, so a scroll event that arrives before the thread starts
		// already sees a load in progress.
		fragment.loading = true;
	}

	public void run() {
		fragment.loading = true;
		switch (loadType) {
		case 2:
			break;
		case 3:
			break;
		}
		Message message = handler.obtainMessage();
		ArrayList<Candidate> candidates = new ArrayList<Candidate>();
		Map<String, String> params =new HashMap<String,String>();
		params.put("hunterId",
				PrefsHelper.getSettingValue(fragment.evaluateActivity, 2));
		params.put("state","0");
		params.put("pageNo",pageNo+"");
		// The page size of 10 has to match the divisor used for pageCount below.
		params.put("pageSize","10");
		String data = HttpHelper.get("http://app-server.example/mobile/hunter/comment",params,fragment.evaluateActivity);
		// Empty or "0" responses are reported as errors. This return comes before the try, so arg1
		// is set here instead of in finally.
		if (data.equals("0") || data.equals("")) {
			message.what = -1;
			message.arg1 = loadType;
			message.obj = fragment.getString(R.string.exception_toast);
			handler.sendMessage(message);
			return;
		}
		try {
			JSONObject json = new JSONObject(data);
			if (json.getString("status").equals("0")) {
				// Written from the worker thread and read afterwards by the handler on the main
				// thread.
				fragment.totalCount = json.getInt("totalSize");
				fragment.pageCount = EmojiUtils.ceilDivide(
						fragment.totalCount, 10);
				// A literal "null" data field gives what = 0, which the handler treats as no
				// comments.
				if (!json.getString("data").equals("null")) {
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jObject = array.getJSONObject(i);
						Candidate candidate = new Candidate();
						candidate.setName(jObject.getString("id"));
						candidate.setEmail(jObject.getString("userId"));
						candidate.setPhone(jObject.getString("userName"));
						candidate.setIndustry(jObject
								.getString("posPosName"));
						// Any userSex other than 0 maps to 女; the label is stored in city.
						if (jObject.getInt("userSex") == 0)
							candidate.setCity("男");
						else
							candidate.setCity("女");
						candidate.setDistrict(jObject
								.getString("userCreditSub"));
						candidates.add(candidate);
					}
					// what carries the total count, so a success with totalSize 0 is read as the
					// empty case.
					message.what = fragment.totalCount;
					message.obj = candidates;
				} else {
					message.what = 0;
					message.obj = candidates;
				}
			} else {
				message.what = -1;
				message.obj = json.getString("error");
			}
		} catch (JSONException e) {
			message.what = -1;
			message.obj = fragment.getString(R.string.exception_json);
			e.printStackTrace();
		} finally {
			// finally runs after success, a server error or a JSON failure alike, so each path
			// inside try sends one message.
			message.arg1 = loadType;
			handler.sendMessage(message);
		}
	}
}
