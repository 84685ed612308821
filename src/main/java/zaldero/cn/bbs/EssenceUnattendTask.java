/*
 * Background job that asks the server to remove the block from the user's followed modules, then
 * reports back through the fragment's handler. It posts the same fields as the attend request but
 * with actionType "1", and maps the reply onto the unfollow codes.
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

class EssenceUnattendTask implements Runnable {
	
	final EssenceFragment host;
	
	private final String forumId;
	
	EssenceUnattendTask(EssenceFragment host, String forumId) {
		this.host = host;
		this.forumId = forumId;
	}
	
	@Override
	public void run() {
		// Obtained from host.handler, so the final sendMessage runs the result handling on the
		// handler's thread, not on this worker thread.
		Message msg = host.handler.obtainMessage();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(host.activity, 15)));
			params.add(new BasicNameValuePair("forumId", forumId));
			params.add(new BasicNameValuePair("actionType", "1"));
			String result = HttpHelper.postForm("http://forum.example/operateMyModules.do", params, host.activity);
			// A bare "0" becomes what 0, which the handler treats like an empty page load, not as
			// an unfollow failure.
			if ("0".equals(result)) {
				msg.what = 0;
			} else {
				JSONObject json = new JSONObject(result);
				// "1" maps to 3 (unfollowed) and "-2" to 7 (sign in again). Any other value, a
				// missing key, bad JSON or a network error ends as 4.
				if ("1".equals(json.getString("result"))) {
					msg.what = 3;
				} else if ("-2".equals(json.getString("result"))) {
					msg.what = 7;
				} else {
					msg.what = 4;
				}
			}
		} catch (Exception e) {
			msg.what = 4;
		}
		host.handler.sendMessage(msg);
	}
	
}
