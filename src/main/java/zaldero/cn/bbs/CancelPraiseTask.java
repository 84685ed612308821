/*
 * Cancels the user's praise on the current post on a worker thread and reports the outcome to the
 * detail screen as a message code.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class CancelPraiseTask implements Runnable {
	final BBsBlockQuestionDetail activity;

	CancelPraiseTask(BBsBlockQuestionDetail detail) {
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
			String result = HttpHelper.postForm(
					"http://forum.example/cancelPraise.do", pairs, activity.context);
			
			// A body of exactly "0" gives code 3; otherwise the JSON "result" field decides.
			if("0".equals(result)){
				msg.what = 3;
			}else{
				JSONObject obj = new JSONObject(result);
				if ("1".equals(obj.getString("result"))) {
					// 操作成功
					activity.postDetail.setPostsIsPraised("0");
					msg.what = 18;
				} else {
					msg.what = 19;
				}
			}

		} catch (Exception e) {
		}
		// The message is sent even after an exception, with whatever code it held by then.
		activity.handler.sendMessage(msg);
	}
}
