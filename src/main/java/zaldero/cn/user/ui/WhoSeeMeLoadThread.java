/*
 * Fetches one page of resume-viewer records in the background and posts the result to a Handler,
 * with arg1 set to the load type. Each record is packed into an Address: nickName as city,
 * hunterId as province, imagePath as district and createDateLabel as street, and readers of items
 * must unpack it the same way. totalCount and pageSize on the activity are written before the
 * message is sent, so the handler sees the new values.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.common.model.Address;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WhoSeeMeLoadThread extends Thread {
	
	final WhoSeeMeActivity activity;
	private final int type;
	private final int pageNo;
	private final Handler handler;
	
	WhoSeeMeLoadThread(WhoSeeMeActivity wsmUnit, int type, Handler handler, int pageNo) {
		this.activity = wsmUnit;
		// Also set in run, so the flag is already true on the caller's thread right after
		// construction.
		activity.loading = true;
		this.type = type;
		this.handler = handler;
		this.pageNo = pageNo;
	}

	public void run() {
		activity.loading = true;
		switch (type) {
		case 2: // 最上方刷新

			break;
		case 3: // 加载更多
			break;
		}

		Message msg = handler.obtainMessage();
		ArrayList<Address> posts = new ArrayList<Address>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
		params.put("pageNo", new StringBuilder(String.valueOf(pageNo)).toString());
		// This page size of 10 must stay equal to the divisor passed to ceilDivide below.
		params.put("pageSize", "10");
		String response = HttpHelper.get("http://v.talentsite.example/moblie/personal/resume/viewed",
				params, activity.context);
		// A reply of 0 or an empty string counts as no reply.
		if (response.equals("0") || response.equals("")) {
			msg.what = -1;
			msg.arg1 = type;
			msg.obj = activity.getString(R.string.no_response);
			handler.sendMessage(msg);
		} else {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getString("status").equals("0")) {
					activity.totalCount = json.getInt("totalSize");
					activity.pageSize = EmojiUtils.ceilDivide(activity.totalCount, 10);
					if (!json.getString("data").equals("null")) {
						JSONArray jArray = json.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObj = jArray.getJSONObject(i);
							Address address = new Address();
							address.setCity(jObj.getString("nickName"));
							address.setProvince(jObj.getString("hunterId"));
							address.setDistrict(jObj.getString("imagePath"));
							address.setStreet(jObj.getString("createDateLabel"));
							posts.add(address);
						}
						// what carries totalCount, so a non-null data array with totalSize 0 still
						// arrives as 0, the empty case.
						msg.what = activity.totalCount;
						msg.obj = posts;
					} else {
						msg.what = 0;
						msg.obj = posts;
					}
				} else {
					msg.what = -1;
					msg.obj = json.getString("error");
				}
			} catch (JSONException e) {
				msg.what = -1;
				msg.obj = activity.getString(R.string.invalid_json);
				e.printStackTrace();
			} finally {
				msg.arg1 = type;
				handler.sendMessage(msg);
			}
		}
	}

}
