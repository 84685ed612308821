/*
 * Worker thread that fetches a person's forum profile for BBsUserInfoActivity. It writes the
 * counts, the follow state and two name lists straight into the activity's fields, then signals
 * the activity's handler. Error replies send what=1 with a message string in obj. Otherwise what=0
 * makes UserInfoHandler call updateViews.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoLoader extends Thread {
	final BBsUserInfoActivity activity;

	UserInfoLoader(BBsUserInfoActivity activity) {
	this.activity = activity;
	}

	public void run() {
	Message msg = new Message();
	List nvps = new ArrayList();
	nvps.add(new BasicNameValuePair("personId", activity.personId));
	nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper
	.getSettingValue(activity.context, 15)));
	String response = HttpHelper.postForm("http://forum.example/showPraisePersonDetail.do", nvps, activity.context);
	// Any reply with a top-level "result" field counts as a network error, so this check has to
	// come before parsing.
	if (HttpHelper.hasResultField(response)) {
	msg.what = 1;
	msg.obj = activity.getString(R.string.netorkinvalid);
	} else if (response.equals("0")) {
	msg.what = 1;
	msg.obj = activity.getString(R.string.empty_response);
	} else {

	JSONObject itemJsonObject = null;

	try {
	itemJsonObject = new JSONObject(response);
	// Fields are written on this thread before the message is sent, so updateViews on the main
	// thread reads them afterwards.
	activity.followState = itemJsonObject.getString("attention");
	activity.focusCountText = itemJsonObject.getString("blockCount");
	activity.postCountText = itemJsonObject.getString("postCount");
	activity.attentCountText = itemJsonObject.getString("attentCount");
	activity.fansCountText = itemJsonObject.getString("fansCount");
	activity.isSelf = itemJsonObject.getInt("isMe");
	activity.vipLevel = itemJsonObject.getString("gender");
	JSONArray attentArray = itemJsonObject.getJSONArray("blockList");
	// Names are appended to the activity's existing lists; this loop does not clear them first.
	for (int i = 0; i < attentArray.length(); i++) {
	JSONObject attentObject = attentArray.getJSONObject(i);
	activity.attentionNames.add(attentObject.getString("blockName"));
	}
	JSONArray postArray = itemJsonObject.getJSONArray("postList");
	for (int i = 0; i < postArray.length(); i++) {
	JSONObject postObject = postArray.getJSONObject(i);
	activity.tags.add(postObject.getString("postTitle"));
	}

	} catch (JSONException e) {
	e.printStackTrace();
	}

	msg.what = 0;
	}
	activity.handler.sendMessage(msg);

	}
}
