/*
 * Sends either a push-token registration or a logout to the forum server in the background. The
 * constructor runs on the creating thread: it starts the push agent, reads its registration id and
 * stores it under setting 16. doInBackground then calls doRequest, and onPostExecute passes the
 * response string to onResult, an empty hook that subclasses can override.
 */
package zaldero.cn.bbs.emoticon;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;

public class PushRegistrationTask extends AsyncTask {

	private Context context;
	private int type;
	private PushAgent pushAgent;
	private String registrationId;
	
	public PushRegistrationTask(Context context, int type) {
		this.context = context;
		this.type = type;
		pushAgent = PushAgent.getInstance(this.context);
		pushAgent.onAppStart();
		pushAgent.enable();
		registrationId = pushAgent.getRegistrationId();
		PrefsHelper.setSettingValue(this.context, 16, registrationId);
	}
	
	protected String doRequest(String ... params) {
		String result = "";
		String forumUserId = PrefsHelper.getSettingValue(context, 15);
		String deviceTokens = registrationId;
		// Both the forum user id and the registration id must be non-empty; otherwise no request
		// is sent and the result is "".
		if (!"".equals(forumUserId) && !"".equals(deviceTokens)) {
			try {
				List valueList = new ArrayList();
				// type 0 registers the push token, type 1 logs the forum user out
				if(type==0){
					valueList.add(new BasicNameValuePair("forumUserId", forumUserId));
					valueList.add(new BasicNameValuePair("device_tokens",deviceTokens));  
					valueList.add(new BasicNameValuePair("platForm","1"));
					result = HttpHelper.postForm("http://forum.example/setTok.do", valueList, context);
				}else if(type==1){
					// The stored user id is cleared before the logout request is sent, so it stays
					// cleared even if the request fails.
					PrefsHelper.setSettingValue(context, 15, "");
					valueList.add(new BasicNameValuePair("forumUserId", forumUserId));
					result = HttpHelper.postForm("http://forum.example/userExit.do", valueList, context);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}
		} else {
			result = "";
		}
		// Any type other than 0 or 1 sends nothing and returns "".
		return result;
	}
	
	protected void onResult(String str) {
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return doRequest();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
