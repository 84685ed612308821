/*
 * Sends a collect request for the current post to the forum server and reports the outcome through
 * activity.handler as a code. It sends 3 when the HTTP helper returns "0", 8 when the JSON result
 * is "1", and 7 for any other result or on an exception.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class CollectPostTask2 implements Runnable {
	final BBsBlockQuestionDetail activity;

	CollectPostTask2(BBsBlockQuestionDetail detail) {
		activity = detail;
	}

	@Override
	public void run() {
		// The Message is only taken from refreshHandler's pool; sendMessage below delivers it to
		// handler instead.
		Message msg = activity.refreshHandler.obtainMessage();
		try {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("posts_id", activity.post.getPostsId()));
			pairs.add(new BasicNameValuePair("forumUserId", PrefsHelper
					.getSettingValue(activity.context, 15)));
			String result = HttpHelper.postForm(
					"http://forum.example/collectForumPost.do", pairs,
					activity.context);
			if ("0".equals(result)) {
				msg.what = 3;
			} else {
				JSONObject obj = new JSONObject(result);
				if ("1".equals(obj.getString("result"))) {
					// 操作成功
					activity.postDetail.setPostsIsCollected("1");
					msg.what = 8;
				} else {
					msg.what = 7;
				}
			}
		} catch (Exception e) {
			msg.what = 7;
		}
		activity.handler.sendMessage(msg);
	}
}
