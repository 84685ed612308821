/*
 * Worker thread that toggles following a person for BBsUserInfoActivity by posting personId,
 * setting 15 and the given actionType, then sends one message to the activity's handler. A plain
 * "0" reply becomes what=1 with an empty-response text. Otherwise the JSON result picks 102 for
 * "1", 101 for "2" and 100 for anything else. Unparseable JSON gives 2.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionThread extends Thread {
	final BBsUserInfoActivity activity;
	private final int actionType;

	AttentionThread(BBsUserInfoActivity activity, int actionType) {
	this.activity = activity;
	this.actionType = actionType;
	}

	public void run() {
	Message msg = new Message();
	List nvps = new ArrayList();
	nvps.add(new BasicNameValuePair("personId", activity.personId));
	nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper
	.getSettingValue(activity.context, 15)));
	nvps.add(new BasicNameValuePair("actionType", actionType + ""));
	String response = HttpHelper.postForm("http://forum.example/payAttention.do", nvps, activity.context);
	JSONObject itemJsonObject = null;
	if (response.equals("0")) {
	msg.what = 1;
	msg.obj = activity.getString(R.string.empty_response);
	} else {

	try {
	itemJsonObject = new JSONObject(response);
	String result = itemJsonObject.getString("result");

	if ("1".equals(result)) {
	// followState is flipped on this thread before the message is sent, so UserInfoHandler's case
	// 102 already reads the new state; for example, "0" becomes "1" and the button then shows the
	// followed text.
	if (activity.followState.equals("1")) {
	activity.followState = "0";
	} else {
	activity.followState = "1";
	}
	msg.what = 102;
	} else if ("2".equals(result)) {
	msg.what = 101;
	} else {
	msg.what = 100;
	}
	} catch (JSONException e) {
	e.printStackTrace();
	msg.what = 2;
	}

	}
	activity.handler.sendMessage(msg);
	}
}
