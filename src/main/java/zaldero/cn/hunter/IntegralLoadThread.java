/*
 * Fetches one page of point history on a background thread and reports the outcome to the given
 * handler as a single message; every path, early returns included, passes through finally, so the
 * message is always sent.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

/**
 * Loads one page of 10 entries of the hunter's point history, each {change, reason, date}. what is
 * the total count, 0 for no data or -1 with an error text; arg1 echoes the load type.
 */
class IntegralLoadThread extends Thread {
	final IntegeralDetailActivity activity;
	private final Handler handler;
	private final int pageNo;
	private final int loadType;

	IntegralLoadThread(IntegeralDetailActivity activity, Handler handler, int pageNo, int loadType) {
		this.activity = activity;
		this.handler = handler;
		this.pageNo = pageNo;
		this.loadType = loadType;
	}

	@Override
	public void run() {
		// loading is set here on the worker thread; this class never clears it.
		activity.loading = true;
		Message message = handler.obtainMessage();
		ArrayList<String[]> rows = new ArrayList<String[]>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", PrefsHelper.getSettingValue(activity, 2));
			params.put("pageNo", String.valueOf(pageNo));
			params.put("pageSize", "10");
			String data = HttpHelper.get("http://v.jobsite.example/mobile/hunter/score/list", params, activity);
			// "0" marks a failed request and "" an empty body; both become what -1 with the
			// network error text.
			if (data.equals("0") || data.equals("")) {
				message.what = -1;
				message.obj = activity.getString(R.string.error_network);
				return;
			}
			JSONObject json = new JSONObject(data);
			if (!json.getString("status").equals("0")) {
				message.what = -1;
				message.obj = json.getString("error");
				return;
			}
			// Read before the rows, so a reply without totalSize fails as a JSON error even when
			// data is present.
			int total = json.getInt("totalSize");
			// totalSize and the page size 10 are passed to EmojiUtils.ceilDivide, and the result
			// is kept in activity.unusedIndex.
			activity.unusedIndex = EmojiUtils.ceilDivide(total, 10);
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject row = array.getJSONObject(i);
				rows.add(new String[] { row.getString("score"), row.getString("reason"),
						DateUtils.formatDate(row.getString("createDate")) });
			}
			// what carries the server total, not this page's row count: page 3 of 23 entries
			// holding 3 rows sends what 23, and an empty page sends 0.
			message.what = rows.size() == 0 ? 0 : total;
			message.obj = rows;
		} catch (JSONException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = activity.getString(R.string.error_json);
		} finally {
			// Set in finally, so error messages also carry the load type.
			message.arg1 = loadType;
			handler.sendMessage(message);
		}
	}
}
