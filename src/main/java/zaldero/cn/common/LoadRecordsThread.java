/*
 * Fetches one page of the user's orders, filtered by the activity's recordType, and turns each
 * order into a Favorite. It writes the total into the activity's reservedP and reservedQ and sends
 * one message to the given handler.
 */
package zaldero.cn.common;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.common.model.Favorite;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载一页记录（每页10条）；结果发给handler：what为总数（>0）、0 无数据、-1 错误（obj为信息），
 * arg1为加载方式（1 首次，2 刷新，3 更多）
 */
class LoadRecordsThread extends Thread {
	final HistoryRecordActivity activity;
	private final Handler handler;
	private final int loadType;
	private final int page;

	LoadRecordsThread(HistoryRecordActivity activity, Handler handler, int loadType, int page) {
		this.activity = activity;
		// Set in the constructor as well as in run, so the flag is already true when the creating
		// code returns, before run starts.
		activity.loading = true;
		this.handler = handler;
		this.loadType = loadType;
		this.page = page;
	}

	@Override
	public void run() {
		activity.loading = true;
		Message message = handler.obtainMessage();
		ArrayList<Favorite> itemList = new ArrayList<Favorite>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("state", String.valueOf(activity.recordType));
			params.put("userId", PrefsHelper.getSettingValue(activity, 2));
			params.put("pageNo", String.valueOf(page));
			params.put("pageSize", String.valueOf(10));
			String result = HttpHelper.get("http://jobs.example/mobile/hunter/order/list", params,
					activity);
			if (result.equals("0")) {
				message.what = -1;
				message.obj = activity.getString(R.string.text_network_request_fail);
				// Returning from inside try still runs finally, which sets arg1 and sends this
				// message.
				return;
			}
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				// A data value of null, read as the string "null", means there are no records:
				// what 0 with an empty list.
				if (json.getString("data").equals("null")) {
					message.what = 0;
					message.obj = itemList;
					return;
				}
				activity.reservedP = json.getInt("totalSize");
				activity.reservedQ = EmojiUtils.ceilDivide(activity.reservedP, 10);
				JSONArray dataArray = json.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject item = dataArray.getJSONObject(i);
					Favorite record = new Favorite();
					// The Favorite fields carry order data: orderId in name, orderType in avatar,
					// the formatted createDate in url, and checked set for any state other than 0.
					record.setName(item.getString("orderId"));
					record.setAvatar(item.getString("orderType"));
					record.setUrl(DateUtils.formatDate(item.getString("createDate")));
					record.setChecked(item.getInt("state") != 0);
					itemList.add(record);
				}
				// what carries totalSize, so 23 records give what 23. A totalSize of 0 with a
				// non-null data array also gives 0, the same as no data.
				message.what = activity.reservedP;
				message.obj = itemList;
			} else {
				message.what = -1;
				message.obj = json.getString("error");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = activity.getString(R.string.content_error);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = "失败";
		} finally {
			// arg1 is set in finally, so every outcome tells the handler which load type it
			// answers.
			message.arg1 = loadType;
			handler.sendMessage(message);
		}
	}
}
