/*
 * Sends one post operation, chosen by the type code, for the given id to the forum server. It
 * reports through activity.handler: 3 when the helper returns "0", 16 when the JSON result is "1",
 * and 17 for any other result or an exception.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class OperatePostTask implements Runnable {
	final BBsBlockQuestionDetail activity;

	OperatePostTask(BBsBlockQuestionDetail detail, int type, String postId) {
		activity = detail;
		operateType = type;
		postsId = postId;
	}

	private final int operateType;
	private final String postsId;

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		try {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			pairs.add(new BasicNameValuePair("forumUserId", PrefsHelper
					.getSettingValue(activity.context, 15)));
			pairs.add(new BasicNameValuePair("type", String
					.valueOf(operateType)));
			pairs.add(new BasicNameValuePair("id", postsId));
			String result = HttpHelper.postForm(
					"http://forum.example/operatePosts.do", pairs,
					activity.context);
			if("0".equals(result)){
				msg.what = 3;
			}else{
				JSONObject obj = new JSONObject(result);
				if ("1".equals(obj.getString("result"))) {
					// 操作成功
					msg.what = 16;
				} else {
					msg.what = 17;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 17;
		}
		// Set after the try on every path, so the receiver knows which operation each code 16 or
		// 17 refers to.
		msg.arg1 = operateType;
		activity.handler.sendMessage(msg);
	}
}
