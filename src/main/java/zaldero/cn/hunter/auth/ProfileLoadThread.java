/*
 * Fetches the hunter's auth profile by the stored user id off the main thread and posts exactly
 * one message to the fragment's handler from the finally block. The what codes are 0 with the data
 * object, -1 when status is "1", 1 with the server's error text, 2 for a JSON parse error, and 3
 * for an empty or "0" response or any other exception.
 */
package zaldero.cn.hunter.auth;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileLoadThread extends Thread {
	final HunterProfileFragment fragment;

	ProfileLoadThread(HunterProfileFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		Message localMessage = fragment.handler.obtainMessage();
		Map params = new HashMap();
		params.put("userId",PrefsHelper.getSettingValue(fragment.getActivity(),
				2));
		try {
			String str = HttpHelper.get("http://v.service.example/mobile/hunter/auth", params,fragment.getActivity());
			// This return still passes through finally, so the what 3 message is sent.
			if ((str.equals("0")) || (str.equals(""))) {
				localMessage.what = 3;
				return;
			}
			JSONObject  localJSONObject= new JSONObject(str);
			if (localJSONObject.getString("status").equals("0")) {
				JSONObject localObject =localJSONObject.getJSONObject("data");
					localMessage.what = 0;
					localMessage.obj = localObject;
			} else if ((localJSONObject.getString("status").equals("1"))) {
				localMessage.what = -1;
			} else {
				localMessage.what = 1;
				localMessage.obj = localJSONObject.getString("error");
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			localMessage.what = 2;
			return;
		} catch (Exception e2) {
			e2.printStackTrace();
			localMessage.what = 3;
			return;
		} finally {
			fragment.handler.sendMessage(localMessage);
		}
	}
}
