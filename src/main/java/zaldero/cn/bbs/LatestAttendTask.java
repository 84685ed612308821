/*
 * Background job that asks the server to add the block to the user's followed modules for
 * LatestFragment, then reports through LatestHandler. It posts the user id, the forum id and
 * actionType "0" to operateMyModules.do, and turns the reply into a message code.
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

class LatestAttendTask implements Runnable {
	
	final LatestFragment host;
	
	private final String forumId;
	
	LatestAttendTask(LatestFragment host, String forumId) {
		this.host = host;
		this.forumId = forumId;
	}
	
	@Override
	public void run() {
		// The message comes from host.handler, so sendMessage at the end delivers it on the
		// handler's thread, not on this worker thread.
		Message msg = host.handler.obtainMessage();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(host.activity, 15)));
			params.add(new BasicNameValuePair("forumId", forumId));
			params.add(new BasicNameValuePair("actionType", "0"));
			String result = HttpHelper.postForm("http://forum.example/operateMyModules.do", params, host.activity);
			// A bare "0" reply becomes what 0. LatestHandler routes it to showResult(null), so no
			// attend message is shown.
			if ("0".equals(result)) {
				msg.what = 0;
			} else {
				JSONObject json = new JSONObject(result);
				// "1" maps to 5 (attended) and "-2" to 7 (sign in again). Anything else, including
				// a parse or network failure, ends as 6.
				if ("1".equals(json.getString("result"))) {
					msg.what = 5;
				} else if ("-2".equals(json.getString("result"))) {
					msg.what = 7;
				} else {
					msg.what = 6;
				}
			}
		} catch (Exception e) {
			msg.what = 6;
		}
		host.handler.sendMessage(msg);
	}
	
}
