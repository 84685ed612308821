/*
 * Creates a new company. On a background thread it reads the CompanyEditActivity form fields,
 * sends them with the user id to the save endpoint, and posts one Message to the activity's
 * CompanyEditHandler. Code 0 means saved, 1 a server or request error, 2 unparsable JSON, and 3 a
 * "0" response.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CompanySaveThread extends Thread {
	final CompanyEditActivity activity;
	
	CompanySaveThread(CompanyEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		try {
			Map<String,String> params = new HashMap<String,String>();
			params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
			params.put("companyName", activity.nameEdit.getText().toString().trim());
			params.put("companyLabel", activity.realNameEdit.getText().toString().trim());
			// Picker fields keep their selected code in the view tag. An unset tag is sent as an
			// empty string rather than the text "null".
			params.put("industry", activity.industryText.getTag() == null?"" : activity.industryText.getTag().toString());
			params.put("companyType", activity.natureText.getTag()== null? "" : activity.natureText.getTag().toString());
			params.put("companySize", activity.scaleText.getTag() == null ? "" : activity.scaleText.getTag().toString());
			params.put("companyDesc", activity.introText.getText().toString());
			String result = HttpHelper.get("http://app.example/mobile/hunter/customer/save.do", params, activity.getApplicationContext());
			// An empty response is not checked here, so parsing it throws JSONException, which
			// yields code 2.
			if (!result.equals("0")) {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					message.what = 0;
				} else {
					message.what = 1;
					message.obj = jsonObject.getString("error");
				}
			} else {
				message.what = 3;
				message.obj = activity.getResources().getString(R.string.refresh_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message.what = 2;
			message.obj = activity.getResources().getString(R.string.parse_error);
		} catch(Exception e) {
			e.printStackTrace();
			message.what = 1;
			message.obj = "请求失败";
		} finally{
			// The message is sent from finally, so the handler receives exactly one reply whether
			// the request succeeded or failed.
			activity.handler.sendMessage(message);
		}
	}
}
