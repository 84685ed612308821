/*
 * Posts a follow request (actionType 1) for one forum on a worker thread and reports the outcome
 * to the activity's handler, tagged with the list row it came from.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * 调用 operateMyModules 接口，结果连同列表位置发给 activity 的 handler
 * 
 */
class AddBlockTask2 implements Runnable {

	final AddBlockActivity activity;
	private final String forumId;
	private final int position;

	AddBlockTask2(AddBlockActivity activity, String forumId, int position) {
		this.activity = activity;
		this.forumId = forumId;
		this.position = position;
	}

	public void run() {
		Message msg = this.activity.handler.obtainMessage();

		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity.context, 15)));
			params.add(new BasicNameValuePair("forumId", forumId));
			params.add(new BasicNameValuePair("actionType", "1"));

			String result = HttpHelper
					.postForm("http://bbs.example/operateMyModules.do",
							params, activity.context);
			// A body of exactly "0" is sent as code 0; otherwise the JSON "result" field picks the
			// code: "1" gives 6, "-2" gives 5, anything else gives 7.
			if (!"0".equals(result)) {

				JSONObject jObj = new JSONObject(result);
				if ("1".equals(jObj.getString("result"))) {
					msg.what = 6;
				} else if ("-2".equals(jObj.getString("result"))) {
					msg.what = 5;
				} else {
					msg.what = 7;
				}
			} else {
				msg.what = 0;
			}
		} catch (Exception e) {
			// Any exception, including a reply that is not JSON or lacks "result", is reported as
			// code 7.
			msg.what = 7;
		}

		// The row position goes back in obj so the handler can tell which row the reply is for; it
		// is set on every path.
		msg.obj = position;
		activity.handler.sendMessage(msg);
	}

}
