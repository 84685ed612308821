/*
 * Background thread that fetches one page of hunter comments (ten per page, state 2) over HTTP,
 * parses the JSON into Candidate objects and posts the outcome to the given Handler. The Message
 * carries what = total count with the list, 0 with an empty list when data is "null", or -1 with
 * an error string. In every path arg1 echoes requestType, so the receiver can tell which request
 * produced it. Along the way it writes loading, totalCount and totalPages on the shared
 * CandidateFragment.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadThread2 extends Thread {
	final CandidateFragment f;
	private final Handler handler;
	private final int pageNo;
	private final int requestType;

	CommentLoadThread2(CandidateFragment f, int requestType, Handler handler,
			int pageNo) {
		this.f = f;
		this.requestType = requestType;
		this.handler = handler;
		this.pageNo = pageNo;
		// The fragment is flagged as loading as soon as the thread is built, before start() runs
		// it.
		f.loading = true;
	}

	@Override
	public void run() {
		f.loading = true;
		String s = "";
		if (requestType == 2) {

		} else if (requestType == 3) {

		}
		Message m = handler.obtainMessage();
		ArrayList<Candidate> list = new ArrayList<Candidate>();
		Map<String, String> m1 = new HashMap<String, String>();
		m1.put("hunterId", PrefsHelper.getSettingValue(f.context, 2));
		m1.put("state", "2");

		m1.put("pageNo", pageNo + "");
		m1.put("pageSize", "10");
		s = zaldero.cn.http.HttpHelper.get(
				"http://api.portal.example/mobile/hunter/comment", m1,
				f.context);
		// An empty response or the string "0" is treated as a failed connection rather than
		// parsed.
		if (s.equals("0") || s.equals("")) {

			m.what = -1;
			m.arg1 = requestType;
			m.obj = f.getString(R.string.unable_to_connect_server);
			handler.sendMessage(m);
			return;
		} else {
			try {
				JSONObject jo = new JSONObject(s);
				if (jo.getString("status").equals("0"))
				// 服务器返回了数据
				{

					// totalCount feeds both the page count below and msg.what when entries come
					// back.
					f.totalCount = jo.getInt("totalSize");

					f.totalPages = EmojiUtils.ceilDivide(f.totalCount, 10);

					if (!jo.getString("data").equals("null")) {
						JSONArray ja = jo.getJSONArray("data");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject ci = ja.getJSONObject(i);
							Candidate co = new Candidate();
							co.setName(ci.getString("id"));
							co.setEmail(ci.getString("userId"));
							co.setPhone((ci.getString("userName")));
							co.setIndustry(ci.getString("posPosName"));
							co.setJobTitle(ci.getString("replyDateLabel"));
							co.setSalary((ci.getString("replyInfo")));
							co.setGender((ci.getInt("professionalStars")));
							co.setAge((ci.getInt("attitudeStars")));
							co.setExperience((ci.getInt("hunterPublicFlag")));
							co.setPosition((ci.getString("replyDateLabel")));
							list.add(co);

						}

						m.what = f.totalCount;
						m.obj = list;
						// Returning here still runs the finally block, so the message is sent with
						// arg1 set.
						return;
					} else {

						m.what = 0;

						m.obj = list;

					}
				} else {

					m.what = -1;

					m.obj = jo.getString("error");

				}
			} catch (JSONException e) {

				m.what = -1;

				m.obj = f.getString(R.string.network_disconnected);
				e.printStackTrace();
			} finally {
				m.arg1 = requestType;
				handler.sendMessage(m);
			}
		}

	}
}
