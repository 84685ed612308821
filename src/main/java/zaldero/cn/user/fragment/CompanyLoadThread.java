/*
 * Background fetch of the company record for the author of the current post. It reads the author
 * name from the host activity, sends it as customerId in a GET request and caches the returned
 * data object on the activity. It reports through the fragment's handler with what 0 and the JSON,
 * or what 1 and an error text.
 */
package zaldero.cn.user.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

class CompanyLoadThread extends Thread {
	CompanyLoadThread(CompanyDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	final CompanyDetailFragment2 fragment;
	public void run() {
		// The message is obtained before the try so the finally block sends it on each path. The
		// early returns still pass through finally, so the handler gets the message even when the
		// request is refused.
		Message msg = this.fragment.handler.obtainMessage();
		try {
			Map map = new HashMap();
			String customerId = this.fragment.detailActivity.getAuthorName();
			// A null author name, or the literal string "null", is reported as a failed request.
			if (customerId == null || customerId.equals("null")) {
				msg.what = 1;
				msg.obj = this.fragment.detailActivity.getResources().getString(R.string.http_request_failed);
				return;
			}
			map.put("customerId", customerId);
			String ret = HttpHelper.get(
					"http://jobs.example/mobile/hunter/customer/selectCustomeById", map,
					this.fragment.detailActivity);
			// A reply of "0" is treated as a failed request, the same as a status other than "0"
			// in the JSON.
			if (!ret.equals("0")) {
				JSONObject jo = new JSONObject(ret);
				if (jo.getString("status").equals("0")) {
					JSONObject job = jo.getJSONObject("data");
					this.fragment.detailActivity.setOtherInfo(job);
					msg.what = 0;
					msg.obj = job;
				} else {
					msg.what = 1;
					msg.obj = jo.getString("error");
				}
			} else {
				msg.what = 1;
				msg.obj = this.fragment.detailActivity.getResources().getString(R.string.http_request_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 1;
			msg.obj = this.fragment.detailActivity.getResources().getString(R.string.network_connect_error);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 1;
			msg.obj = "请求失败";
			return;
		} finally {
			this.fragment.handler.sendMessage(msg);
		}
	}

}
