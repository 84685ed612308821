/*
 * Updates an existing company. It mirrors CompanySaveThread but sends the company's id instead of
 * the user id to the update endpoint, and reports success as code 4 rather than 0.
 * CompanyEditHandler treats 0 and 4 alike, returning result 101.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyUpdateThread extends Thread {
	final CompanyEditActivity activity;
	
	CompanyUpdateThread(CompanyEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		try {
			Map<String,String> params = new HashMap<String,String>();
			// activity.company must be set, as on the modify path from CompanyListMenuListener.
			// Its name field holds the server id, following CompanyListLoadThread's mapping.
			params.put("id", activity.company.getName());
			params.put("companyName", activity.nameEdit.getText().toString().trim());
			params.put("companyLabel", activity.realNameEdit.getText().toString().trim());
			// The tags hold the selected industry, type and size codes, and null tags are sent as
			// empty strings.
			params.put("industry", activity.industryText.getTag() == null?"" : activity.industryText.getTag().toString());
			params.put("companyType", activity.natureText.getTag()== null? "" : activity.natureText.getTag().toString());
			params.put("companySize", activity.scaleText.getTag() == null ? "" : activity.scaleText.getTag().toString());
			params.put("companyDesc", activity.introText.getText().toString());
			String result = HttpHelper.get("http://app.example/mobile/hunter/customer/update", params, activity.getApplicationContext());
			if (!result.equals("0")) {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					message.what = 4;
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
			activity.handler.sendMessage(message);
		}
	}

}
