/*
 * Fetches one page of up to 100 followed blocks for activity.personId on its own thread and hands
 * the outcome to a handler as one message. what holds the list size, or -1 for an error with its
 * text in obj, and arg1 carries the load mode back unchanged. start marks the activity as loading
 * before the thread runs.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 加载关注板块的线程
 * 
 */
class BlockFocusLoadThread extends Thread {

	final BlockFocusListActivity activity;

	private final int pageNo;
	private final int mode;
	private final Handler handler;

	BlockFocusLoadThread(BlockFocusListActivity activity, Handler handler,
			int pageNo, int mode) {
		this.activity = activity;
		this.handler = handler;
		this.pageNo = pageNo;
		this.mode = mode;
	}

	@Override
	public synchronized void start() {
		// Set on the starting thread and cleared by the handler when the reply arrives.
		activity.loading = true;
		super.start();
	}

	public void run() {
		Message msg = handler.obtainMessage();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("personId", activity.personId));
		params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity.context, 15)));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		// This size matches the handler's below-100 test that marks the last page.
		params.add(new BasicNameValuePair("pageSize", String.valueOf(100)));

		String temp = HttpHelper
				.postForm("http://bbs.example/showPersonAttentionBlock.do",
						params, activity.context);
		// A body containing "result" without a top-level "list" is treated as an error reply rather
		// than a list. This test runs before the "0" check.
		if (temp.contains("result") && !hasList(temp)) {
			msg.what = -1;
			msg.obj = activity.getString(2131427520);
			msg.arg1 = mode;
			handler.sendMessage(msg);
		} else {
			// A body of exactly "0" is reported as a network error.
			if (temp.equals("0")) {
				msg.what = -1;
				msg.arg1 = mode;
				msg.obj = activity.getString(R.string.netError);
				handler.sendMessage(msg);
			} else {
				try {
					JSONObject jObj = new JSONObject(temp);
					String list = jObj.getString("list");
					@SuppressWarnings("rawtypes")
					List l = JsonUtil.parseList(
							list, ZhiyouBlockBean.class);

					// An empty list gives what 0, which the handler treats as no data rather than
					// as results.
					msg.what = l.size();
					msg.obj = l;

				} catch (JSONException e) {
					msg.what = -1;
					msg.obj = activity.getString(R.string.parseexception);
					e.printStackTrace();
				} finally {
					// The mode is attached and the message sent in finally, so both success and a
					// parse error reach the handler.
					msg.arg1 = mode;
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Returns whether the body parses as a JSON object with a top-level "list" key; a body that
	 * does not parse returns false.
	 */
	private static boolean hasList(String body) {
		try {
			return new JSONObject(body).has("list");
		} catch (JSONException e) {
			return false;
		}
	}
}
