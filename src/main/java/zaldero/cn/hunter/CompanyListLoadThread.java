/*
 * Fetches the current user's companies over HTTP on a background thread and maps each JSON record
 * into a ResumeDetail. It then posts one Message to the activity's handler from the finally block.
 * Code 0 carries the list, 1 carries the server error or a generic failure text, 2 a parse error,
 * and 3 an empty or "0" response.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.common.model.ResumeDetail;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompanyListLoadThread extends Thread {
	
	final CompanyListActivity activity;
	
	CompanyListLoadThread(CompanyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		try {
			Map<String,String> params = new HashMap<String,String>();
			params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
			String result = HttpHelper.get("http://app.example/mobile/hunter/customer/selectCustomeByUserId", params, activity.getApplicationContext());
			// A response of "0" or an empty string is treated as a failed request and reported as
			// code 3 with the refresh_failed text.
			if (!result.equals("0") && !result.equals("")) {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					message.what = 0;
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<ResumeDetail> entitys = new ArrayList<ResumeDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObj = jsonArray.getJSONObject(i);
						// ResumeDetail is used as a carrier: id goes into name, companyName into
						// phone, and so on down to companyDesc in remark. Readers such as
						// CompanyListItemClickListener and CompanyUpdateThread rely on this same
						// mapping.
						ResumeDetail company = new ResumeDetail();
						company.setName(itemObj.getString("id"));
						company.setPhone(itemObj.getString("companyName"));
						company.setEmail(itemObj.getString("companyLabel"));
						company.setAddress(itemObj.getString("industry"));
						company.setEducation(itemObj.getString("industryName"));
						company.setSchool(itemObj.getString("companyType"));
						company.setMajor(itemObj.getString("companyTypeName"));
						company.setSalary(itemObj.getString("companySize"));
						company.setStatus(itemObj.getString("companySizeName"));
						company.setRemark(itemObj.getString("companyDesc"));
						entitys.add(company);
					}
					message.obj = entitys;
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
			// Sending in finally means the handler gets a reply on every path, and that reply is
			// what dismisses the progress display.
			activity.handler.sendMessage(message);
		}
		
	}

}
