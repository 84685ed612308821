/*
 * Sends the feedback form in a GET request on its own thread and reports one what code to the
 * activity's handler. The user id comes from setting 2, and the text is read from contentInput
 * when run starts.
 */
package zaldero.cn.common;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交意见反馈，结果发给handler（0 成功，1 服务端错误信息，2 解析异常，3 网络请求失败）
 */
class AdviceSubmitTask extends Thread {
	final AdviceActivity activity;
	private final String email;

	AdviceSubmitTask(AdviceActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
		params.put("email", email);
		params.put("content", activity.contentInput.getText().toString());
		String result = HttpHelper.get("http://v.jobsite.example/addAdvice", params,
				activity.context);
		// An empty body or "0" ends here with code 3, and nothing is parsed.
		if (result.equals("0") || result.equals("")) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
		Message msg = new Message();
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				msg.what = 0;
			} else {
				msg.what = 1;
				msg.obj = json.getString("error");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 2;
			msg.obj = "数据解析异常";
		} finally {
			// Sent from finally, so the message goes out even when parsing fails.
			activity.handler.sendMessage(msg);
		}
	}
}
