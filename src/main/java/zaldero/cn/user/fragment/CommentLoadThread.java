/*
 * Fetches one page of the user's comments over HTTP on a background thread and posts the outcome
 * to the given handler. Each JSON comment becomes a Candidate whose fields carry the comment id,
 * user id, user name, position, salary range and company name. The reply's what is the total size
 * on success, 0 when data is null, and -1 on error with a text in obj. arg1 always echoes the load
 * mode, so the handler knows whether to replace, append or finish a refresh.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadThread extends Thread {
	final CommentListFragment fragment;
	private final int requestType;
	private final Handler target;
	private final int pageNo;

	CommentLoadThread(CommentListFragment fragment, int dataLoadMode,
			Handler myHandler, int pageNo) {
		super();
		this.fragment = fragment;
		this.requestType = dataLoadMode;
		this.target = myHandler;
		this.pageNo = pageNo;
	}

	@Override
	public synchronized void start() {
		// Setting loading before the thread starts closes the gap in which a quick second scroll
		// could start another load.
		fragment.loading = true;
		super.start();
	}

	public void run() {
		fragment.loading = true;

		if (requestType != 2) {

			if (requestType == 3) {
			}
		}
		// Obtained from the target handler so that sendMessage delivers it there.
		Message msg = this.target.obtainMessage();
		ArrayList objs = new ArrayList();
		Map paramsMap = new HashMap();
		paramsMap.put("userId",
				PrefsHelper.getSettingValue(fragment.activity11, 2));
		paramsMap.put("state", "0");
		paramsMap.put("pageNo", this.pageNo + "");
		paramsMap.put("pageSize", "10");
		String result = HttpHelper.get("http://v.jobsite.example/mobile/personal/comment/list", paramsMap, fragment.activity11);
		// A reply of "0" or an empty string is treated as a network failure and reported with the
		// HTTP error text.
		if (!result.equals("0") && !result.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");

				if (status.equals("0")) {
					// totalSize and pageCount are written from this worker thread into fields that
					// the result handler reads on the main thread.
					fragment.totalSize = jsonObject.getInt("totalSize");
					fragment.pageCount = EmojiUtils.ceilDivide(fragment.totalSize, 10);
					// The server may send data as a JSON null, which reads back as the text null;
					// that case is sent as what 0 so the handler shows the empty message.
					if (!jsonObject.getString("data").equals("null")) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject comment = jsonArray.getJSONObject(i);
							Candidate candidate = new Candidate();

							candidate.setName(comment.getString("id"));
							candidate.setEmail(comment.getString("userId"));
							candidate.setPhone(comment.getString("userName"));
							candidate.setIndustry(comment
									.getString("posPosName"));
							// The two salary bounds are joined into one range, so 10 and 20 give
							// 10-20 followed by the unit suffix, stored in avatar.
							candidate.setAvatar(comment
									.getString("posSalary1")
									+ "-"
									+ comment.getString("posSalary2")
									+ "万元/年");
							candidate.setIntro(comment
									.getString("companyName"));
							objs.add(candidate);
						}
						// what carries totalSize, so a positive value means success; a totalSize
						// of 0 with non-null data falls into the handler's empty case.
						msg.what = fragment.totalSize;
						msg.obj = objs;
					} else {
						msg.what = 0;
						msg.obj = objs;
					}
				} else {
					msg.what = -1;
					// The server's error text goes in obj so the handler can show it in the
					// footer.
					msg.obj = jsonObject.getString("error");
				}
			} catch (JSONException ex) {
				msg.what = -1;
				msg.obj = fragment.getString(R.string.error_dataparse);
				ex.printStackTrace();
			} finally {
				// The finally block sends the message even after a parse error, which then carries
				// -1 and the parse error text.
				msg.arg1 = this.requestType;
				this.target.sendMessage(msg);
			}
		} else {
			msg.what = -1;
			msg.arg1 = this.requestType;
			msg.obj = fragment.getString(R.string.error_http);
			this.target.sendMessage(msg);
		}

	}
}
