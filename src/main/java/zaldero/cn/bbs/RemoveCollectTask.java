/*
 * Undoes a collect by sending the current post id as posts_ids, together with the user setting, to
 * the forum server. It then reports through activity.handler: 3 when the helper returns "0", 13
 * when the JSON result is "1", and 14 for any other result or an exception.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class RemoveCollectTask implements Runnable {
	final BBsBlockQuestionDetail activity;

	RemoveCollectTask(BBsBlockQuestionDetail detail) {
		activity = detail;
	}

	@Override
	public void run() {
		Message msg = activity.refreshHandler.obtainMessage();
		try {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("posts_ids", activity.post.getPostsId()));
			pairs.add(new BasicNameValuePair("forumUserId", PrefsHelper
					.getSettingValue(activity.context, 15)));
			String result = HttpHelper.postForm(
					"http://forum.example/removeForumPost.do", pairs,
					activity.context);

			if ("0".equals(result)) {
				msg.what = 3;
			} else {
				JSONObject obj = new JSONObject(result);
				if ("1".equals(obj.getString("result"))) {
					// 操作成功
					activity.postDetail.setPostsIsCollected("0");
					msg.what = 13;
				} else {
					msg.what = 14;
				}
			}

		} catch (Exception e) {
			msg.what = 14;
		}
		activity.handler.sendMessage(msg);
	}
}
