/*
 * Posts the forum id with actionType 1 to operateMyModules and reports the outcome to the owning
 * LatestFragment's handler as a message code: JSON result "1" gives 3, "-2" gives 7, anything else
 * gives 4.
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
 * 调用 operateMyModules 接口，并把结果发给 owner 的 handler
 *
 */
class ModuleOperateTask implements Runnable {

	final LatestFragment owner;
	private final String forumId;

	ModuleOperateTask(LatestFragment owner, String forumId) {
		this.owner = owner;
		this.forumId = forumId;
	}

	public void run() {
		Message msg = owner.handler.obtainMessage();

		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(this.owner.activity, 15)));
			params.add(new BasicNameValuePair("forumId", forumId));
			params.add(new BasicNameValuePair("actionType", "1"));

			String result = HttpHelper
					.postForm("http://bbs.example/operateMyModules.do",
							params,owner.activity);
			// A body of exactly "0" is reported as code 0 without being parsed as JSON.
			if (!"0".equals(result)) {

				JSONObject jObj = new JSONObject(result);
				if ("1".equals(jObj.getString("result"))) {
					msg.what = 3;
				} else if ("-2".equals(jObj.getString("result"))) {
					msg.what = 7;
				} else {
					msg.what = 4;
				}
			} else {
				msg.what = 0;
			}
		} catch (Exception e) {
			// Network errors and bodies that are not JSON or lack "result" also give 4.
			msg.what = 4;
		}
		// Each run sends exactly one message, whichever path set its code.
		owner.handler.sendMessage(msg);
	}

}
