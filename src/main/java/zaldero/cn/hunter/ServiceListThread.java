/*
 * Fetches the service list with state "1" on a background thread and posts it to activity.handler.
 * Success is what 0 with a List of ServiceItem. what 1 carries a server error or, for other
 * exceptions, a fixed failure text. A "0" body is what 3, and a parse failure is what 2. The
 * finally block sends the message on each path.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zaldero.cn.http.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceListThread extends Thread {
	final MyServiceActivity activity;

	ServiceListThread(MyServiceActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = this.activity.handler.obtainMessage();
		try {
			Map params = new HashMap();
			List serviceItems = new ArrayList();
			params.put("state", "1");
			String response = HttpHelper.get("http://v.jobsite.example/vipService/getList", params, this.activity.context);
			if (!response.equals("0")) {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.getString("status").equals("0")) {
					// A data field that is JSON null arrives as the text "null" and is reported
					// with the server's error instead of as an empty list.
					if (!jsonObject.getString("data").equals("null")) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							ServiceItem serviceItem = new ServiceItem(this.activity);
							serviceItem.id = item.getString("id");
							serviceItem.name = item.getString("name");
							serviceItems.add(serviceItem);
						}
						message.what = 0;
						message.obj = serviceItems;
					} else {
						message.what = 1;
						message.obj = jsonObject.getString("error");
					}
				}else {
					message.what = 1;
					message.obj = jsonObject.getString("error");
				}
			} else {
				message.what = 3;
				message.obj = this.activity.getString(2131427434);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message.what = 2;
			message.obj = this.activity.getString(2131427421);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 1;
			message.obj = "失败";
		} finally {
			this.activity.handler.sendMessage(message);
		}
	}
}
