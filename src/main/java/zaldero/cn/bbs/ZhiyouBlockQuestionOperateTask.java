/*
 * Runs a post operation of the given type on the item with the given ID and reports the outcome to
 * detail.uiHandler. The form sends stored setting 15 as the user along with the type and ID. A
 * bare "0" reply gives 0, a JSON result of "1" gives 16, and anything else or any exception gives
 * 17.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

class ZhiyouBlockQuestionOperateTask implements Runnable {

	final ZhiyouBlockQuestionDetail detail;
	
	private final String id;
	private final int type;
	
	ZhiyouBlockQuestionOperateTask(ZhiyouBlockQuestionDetail detail, int type, String id) {
		this.detail = detail;
		this.type = type;
		this.id = id;
	}
	
	@Override
	public void run() {
		Message message = detail.uiHandler.obtainMessage();  //发送的消息
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(detail.appContext, 15)));   //当前用户ID
			params.add(new BasicNameValuePair("type", String.valueOf(type)));   //操作类型
			params.add(new BasicNameValuePair("id", id));   //操作对象的ID
			String result = HttpHelper.postForm("http://forum.example/operatePosts.do", params, detail.appContext);  //返回的JSON字符串
			if ("0".equals(result)) {
				message.what = 0;
			} else {
				JSONObject obj = new JSONObject(result);
				if ("1".equals(obj.getString("result"))) {
					message.what = 16;  //操作成功
				} else {
					message.what = 17;  //操作失败
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message.what = 17;  //操作失败
		}
		// The type is attached on every path so showActionResult can tell which operation
		// succeeded or failed.
		message.arg1 = type;
		detail.uiHandler.sendMessage(message);
	}
	
}
