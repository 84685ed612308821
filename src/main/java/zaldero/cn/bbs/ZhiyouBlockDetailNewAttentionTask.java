/*
 * Sends a follow request for the block shown on ZhiyouBlockDetailNew and posts the outcome to
 * detail.handler. It uses the same form as the other attention task: setting 15 as the user, the
 * block's forum ID and actionType "0". A bare "0" reply gives 0, a JSON result of "1" gives 5,
 * "-2" gives 7, and anything else or any exception gives 6.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

class ZhiyouBlockDetailNewAttentionTask implements Runnable {

	final ZhiyouBlockDetailNew detail;
	
	ZhiyouBlockDetailNewAttentionTask(ZhiyouBlockDetailNew detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		Message message = detail.handler.obtainMessage();  //发送的消息
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(detail.context, 15)));   //当前用户ID
			params.add(new BasicNameValuePair("forumId", detail.block.getForumId()));   //当前版块ID
			params.add(new BasicNameValuePair("actionType", "0"));   //关注操作
			String result = HttpHelper.postForm("http://forum.example/operateMyModules.do", params, detail.context);  //返回的JSON字符串
			// The bare "0" is tested first because it is not a JSON object and would otherwise end
			// up as code 6.
			if ("0".equals(result)) {
				message.what = 0;
			} else {
				JSONObject obj = new JSONObject(result);
				if ("1".equals(obj.getString("result"))) {
					message.what = 5;  //关注成功
				} else if ("-2".equals(obj.getString("result"))) {
					message.what = 7;
				} else {
					message.what = 6;
				}
			}
		} catch (Exception ex) {
			message.what = 6;  //网络异常
		}
		// Sent whether the request succeeded or threw, so the loading state is always cleared.
		detail.handler.sendMessage(message);
	}
	
}
