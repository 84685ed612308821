/*
 * Asks the server on a worker thread to refresh the user's resume and reports the result to the
 * fragment's messageHandler. Success sends what 7 with the new update time from data. A server
 * error sends 2, a parse error sends 5 and a network failure sends an empty 3, the same failure
 * codes that PersonalInfoLoader uses.
 */
package zaldero.cn.user.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ResumeRefreshLoader extends Thread {
	final UserCenterFragment fragment;

	ResumeRefreshLoader(UserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void run() {
		Map paramsMap = new HashMap();
		// userId comes from settings key 2, as in the profile request.
		paramsMap.put("userId", PrefsHelper.getSettingValue(fragment.context, 2));
		String result = HttpHelper.get("http://v.jobsite.example/moblie/personal/resume/refresh", paramsMap, fragment.context);
		Message msg = new Message();
		if (!result.equals("0") && !result.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					msg.what = 7;
					msg.obj = jsonObject.getString("data");
				} else {
					msg.what = 2;
					msg.obj = jsonObject.getString("error");
				}
			} catch (JSONException ex) {
				msg.what = 5;
				msg.obj = fragment.getString(R.string.error_dataparse);
				ex.printStackTrace();
			} finally {
				fragment.messageHandler.sendMessage(msg);
			}
		} else {
			fragment.messageHandler.sendEmptyMessage(3);
		}
	}
}
