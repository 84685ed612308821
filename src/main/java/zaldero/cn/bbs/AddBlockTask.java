/*
 * Background job that sends a block-subscribe request (actionType "0") for one forum id and
 * reports the outcome to AddBlockActivity's handler. The message carries the row index the job was
 * created for. A plain "0" reply gives what=0. Otherwise the JSON "result" field decides: "1"
 * gives 3, "-2" gives 5, and anything else gives 4, as does any exception.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class AddBlockTask implements Runnable {
	final AddBlockActivity activity;
	private final String forumId;
	private final int index;
	AddBlockTask(AddBlockActivity activity,String _unameLogin, int _index) {
	this.activity = activity;
	forumId = _unameLogin;
	index = _index;
	}

	public void run() {
	Message msg = activity.handler.obtainMessage();
	try {
	List nvps = new ArrayList();
	nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity.context,
	15)));
	nvps.add(new BasicNameValuePair("forumId", forumId));
	nvps.add(new BasicNameValuePair("actionType", "0"));
	String response = HttpHelper.postForm("http://forum.example/operateMyModules.do", nvps, activity.context);
	if ("0".equals(response)) {
	msg.what = 0;
	} else {
	JSONObject json = null;
	json = new JSONObject(response);
	String result = json.getString("result");

	if ("1".equals(result)) {
	msg.what = 3;
	} else if ("-2".equals(result)) {
	msg.what = 5;
	} else {
	msg.what = 4;
	}
	}
	} catch (Exception e) {
	msg.what = 4;
	}
	// The index goes into msg.obj on every path, failures included, so each reply names its row.
	msg.obj = index;
	activity.handler.sendMessage(msg);
	}
}
