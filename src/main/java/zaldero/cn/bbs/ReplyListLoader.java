/*
 * Background thread that fetches one page of replies under a quoted reply, using the activity's
 * post id and apply id. It reports the parsed list to a handler. msg.what is the count, or -1 with
 * a message, and arg1 is the load type.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.BbsReplyList;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReplyListLoader extends Thread {
	private final Handler handler;
	private final int loadType;
	private final int pageNo;

	ReplyListLoader(BBsMoreReplyActivity activity, int type, Handler h, int page) {
		this.activity = activity;
		loadType = type;
		handler = h;
		pageNo = page;
	}

	/**
	 * loading is set before the thread starts, so the caller sees the lock as soon as start
	 * returns.
	 */
	@Override
	public synchronized void start() {
		// 加载锁
		activity.loading = true;
		super.start();
	}

	@Override
	public void run() {
		// Load type 5 keeps the activity's current pageSize, and every other type resets it to 10.
		// MoreReplyHandler compares the page length against this value.
		if (loadType != 5) {
			activity.pageSize = 10;
		}
		Message msg = handler.obtainMessage();
		String postsResponse = "";

		// 查询关键字
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("postsId", activity.postsId));
		pairs.add(new BasicNameValuePair("quoteApplyId", activity.postDetail
				.getApplyId()));
		pairs.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		pairs.add(new BasicNameValuePair("pageSize", String
				.valueOf(activity.pageSize)));
		// The forum user id is read from setting 15.
		pairs.add(new BasicNameValuePair("forumUserId", PrefsHelper
				.getSettingValue(activity.context, 15)));
		postsResponse = HttpHelper.postForm(
				"http://bbs.forum.example/showReplyPersonMore.do", pairs,
				activity.context);

		// A response for which hasResultField is true is reported as a network error, and a body
		// of "0" is reported as no data.
		if (HttpHelper.hasResultField(postsResponse)) {
			msg.what = -1;
			msg.obj = activity.getString(R.string.netword_error);
			msg.arg1 = loadType;
			handler.sendMessage(msg);
		} else if (postsResponse.equals("0")) {
			msg.what = -1;
			msg.arg1 = loadType;
			msg.obj = activity.getString(R.string.not_have_data);
			handler.sendMessage(msg);
		} else {
			try {
				JSONObject json = new JSONObject(postsResponse);
				List<BbsReplyList> newReplies = new ArrayList<BbsReplyList>();
				// Each array item is mapped to BbsReplyList with Gson through its JSON text.
				JSONArray replyArray = json.getJSONArray("replyList");
				for (int i = 0; i < replyArray.length(); ++i) {
					JSONObject item = replyArray.getJSONObject(i);
					BbsReplyList itemData = new Gson().fromJson(
							item.toString(), BbsReplyList.class);
					newReplies.add(itemData);
				}
				// totalCount is written from this background thread. If "count" is missing, a
				// JSONException is thrown and the whole page is reported as a login timeout, even
				// though the replies were parsed.
				activity.totalCount = json.getInt("count");
				msg.what = newReplies.size();
				msg.obj = newReplies;
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = activity.getString(R.string.login_time_out);
				e.printStackTrace();
			} finally {
				msg.arg1 = loadType;
				handler.sendMessage(msg);
			}
		}
	}
	
	final BBsMoreReplyActivity activity;
}
