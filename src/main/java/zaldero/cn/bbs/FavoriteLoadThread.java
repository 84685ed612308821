/*
 * Fetches one page of 10 users who praised post activity.postsId on its own thread and sends the
 * outcome to a handler. what holds the number of users, or -1 with error text in obj, and arg1
 * carries the load mode. start sets the activity's loading flag before the thread runs.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FavoriteLoadThread extends Thread {

	final FavoriteListActivity activity;

	private final int pageNo;
	private final int mode;
	private final Handler handler;

	FavoriteLoadThread(FavoriteListActivity activity, Handler handler,
			int pageNo, int mode) {
		this.activity = activity;
		this.handler = handler;
		this.pageNo = pageNo;
		this.mode = mode;
	}

	@Override
	public synchronized void start() {
		// Set on the starting thread, so a second scroll check sees it at once.
		activity.loading = true;
		super.start();
	}

	public void run() {
		Message msg = handler.obtainMessage();
		
		// 加载点赞的用户
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("postId", activity.postsId));
		params.add(new BasicNameValuePair("forumUserId",
				PrefsHelper.getSettingValue(activity.context, 15)));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		// Matches the handler's below-10 test for the last page.
		params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));

		String temp = HttpHelper
				.postForm("http://bbs.example/showPraisePerson.do", params,activity.context);
		// A body with a top-level "result" field is treated as an error reply. This test runs before
		// the "0" check.
		if (HttpHelper.hasResultField(temp)) {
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
					// The users sit under rankInfo.list; a missing key throws JSONException and is
					// reported as a parse error.
					JSONObject rankInfo = jObj.getJSONObject("rankInfo");

					String list = rankInfo.getString("list");
					List<HotBbsBean> l = JsonUtil.parseList(list,
							HotBbsBean.class);

					// An empty list gives what 0, the handler's no-data case.
					msg.what = l.size();
					msg.obj = l;
				} catch (JSONException e) {
					msg.what = -1;
					msg.obj = activity.getString(R.string.parseexception);
					e.printStackTrace();
				} finally {
					// Set in finally so that success and parse errors both reach the handler with
					// the mode.
					msg.arg1 = mode;
					handler.sendMessage(msg);
				}
			}
		}
	}
}
