/*
 * Background request for a verification code to the typed mobile number, reported to
 * RegisterActivity through registerHandler. A "0" or empty body sends code 3; otherwise a status
 * other than "0" sends 1 with the error text, status "0" sends -1, and a parse failure sends 2.
 */
package zaldero.cn.common;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class MobileInfoThread extends Thread {
	final RegisterActivity activity;

	MobileInfoThread(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", activity.mobileInput.getText().toString());
		String s=HttpHelper.getWithSession("http://v.jobsite.example/getMobileInfo", params,
				activity.context);
		Message message = new Message();
		if (s.equals("0") || s.equals("")) {
			activity.registerHandler
					.sendEmptyMessage(3);
		} else {
			try {
				JSONObject json = new JSONObject(s);
				if (!json.getString("status").equals("0")) {
					message.what = 1;
					message.obj = json.getString("error");
				} else if (json.getString("status").equals("0")) {
					message.what = -1;
				}
			} catch (JSONException e) {
				message.what = 2;
				e.printStackTrace();
			} finally {
				// Placed in finally so a message is posted even when parsing fails.
				activity.registerHandler.sendMessage(message);
			}
		}
	}
}
