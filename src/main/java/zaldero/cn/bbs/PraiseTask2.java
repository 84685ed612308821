/*
 * Posts a praise for the current post, with actionType and objectType both "0" and objectId set to
 * the post id. It reports through activity.handler: 3 when the helper returns "0", 10 when the
 * JSON result is "1", and 11 for any other result.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PraiseTask2 implements Runnable {
	final BBsBlockQuestionDetail activity;

	PraiseTask2(BBsBlockQuestionDetail detail) {
		activity = detail;
	}

	@Override
	public void run() {
		Message msg = activity.refreshHandler.obtainMessage();
		try {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("actionType", "0"));
			pairs.add(new BasicNameValuePair("objectType", "0"));
			pairs.add(new BasicNameValuePair("objectId", activity.post.getPostsId()));
			pairs.add(new BasicNameValuePair("forumUserId", PrefsHelper
					.getSettingValue(activity.context, 15)));
			String result = HttpHelper.postForm("http://forum.example/PraiseOrTread.do", pairs,
					activity.context);

			if ("0".equals(result)) {
				msg.what = 3;
			} else {
				JSONObject obj = new JSONObject(result);
				if ("1".equals(obj.getString("result"))) {
					// 操作成功
					activity.postDetail.setPostsIsPraised("1");
					msg.what = 10;
				} else {
					msg.what = 11;
				}
			}

		} catch (Exception e) {
		}
		// The empty catch leaves msg.what unset, so after an exception the message goes out with
		// the default what of 0, which matches none of the codes above.
		activity.handler.sendMessage(msg);
	}
}
