/*
 * Fetches one page of 10 users for activity.personId on its own thread, either fans or followed
 * users, and sends the outcome to a handler. what holds the list size, or -1 for an error with its
 * text in obj, and arg1 returns the load mode. start sets the activity's loading flag before the
 * thread runs.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FansLoadThread extends Thread {

	final FansListActivity activity;

	private final int pageNo;
	private final int mode;
	private final Handler handler;

	FansLoadThread(FansListActivity activity, Handler handler,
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
		
		String url=null;
		// A type of "fans" selects the fans endpoint; any other value selects followed users.
		if(activity.type.equals("fans")){
			url="http://bbs.example/showFans.do";
		}else{
			url="http://bbs.example/showAttentionPerson.do";
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("personId", activity.personId));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		// This size matches the handler's below-10 test for the last page.
		params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));

		String temp = HttpHelper
				.postForm(url,
						params, activity.context);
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
					String data = jObj.getString("list");

					List<HotBbsBean> l = JsonUtil.parseList(data,
							HotBbsBean.class);
					// An empty list gives what 0, the handler's no-data case.
					msg.what = l.size();
					msg.obj = l;
				} catch (JSONException e) {
					msg.what = -1;
					msg.obj = activity.getString(R.string.parseexception);
					e.printStackTrace();
				} finally {
					// Set in finally so that both success and a parse error reach the handler with
					// the mode.
					msg.arg1 = mode;
					handler.sendMessage(msg);
				}
			}
		}
	}
}
