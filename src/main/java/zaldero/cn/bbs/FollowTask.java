/*
 * Background job that subscribes the forum user held in setting 15 to one block by posting
 * actionType "0", then sends exactly one message to BlockDetailFragment's handler. A plain "0"
 * reply gives what=0, which BlockHandler handles as an empty load. Otherwise result "1" gives 5,
 * "-2" gives 7, and anything else gives 6.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class FollowTask implements Runnable {
	final BlockDetailFragment fragment;
	private final String forumId;

	FollowTask(BlockDetailFragment fragment, String forumId) {
		this.fragment = fragment;
		this.forumId = forumId;
	}

	public void run() {
		Message msg = fragment.handler.obtainMessage();
		try {
			List nvps = new ArrayList();
			nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper
					.getSettingValue(fragment.hostActivity,
							15)));
			nvps.add(new BasicNameValuePair("forumId", forumId));
			nvps.add(new BasicNameValuePair("actionType", "0"));

			String response = HttpHelper
					.postForm("http://forum.example/operateMyModules.do",
							nvps, fragment.hostActivity);

			if ("0".equals(response)) {
				msg.what = 0;
			} else {

				JSONObject json = null;

				json = new JSONObject(response);
				String result = json.getString("result");

				if ("1".equals(result)) {
					msg.what = 5;
				} else if ("-2".equals(result)) {
					msg.what = 7;

				} else {
					msg.what = 6;

				}

			}

		} catch (Exception e) {
			// Network and JSON failures both end here and are reported the same way as a refused
			// follow.
			msg.what = 6;
		}
		fragment.handler.sendMessage(msg);

	}

}
