/*
 * Loads one page of cooperating customers on a background thread and posts a single Message to the
 * supplied handler, with arg1 set to the constructor's load mode. A non-empty page is sent as a
 * Contact list with what equal to its size. An empty page gives what=0, and a server, parse or
 * request failure gives what=-1 with an error text.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.common.model.Contact;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CooperateCustomerLoadThread extends Thread {
	final CooperateCustomerActivity activity;
	private final Handler replyHandler;
	/**
	 * The load mode is echoed back in arg1. CooperateCustomerHandler replaces the list for 1 and
	 * appends for 3.
	 */
	private final int loadMode;
	
	CooperateCustomerLoadThread(CooperateCustomerActivity activity,
								Handler replyHandler, int loadMode) {
		this.activity = activity;
		this.replyHandler = replyHandler;
		this.loadMode = loadMode;
		// The busy flag is set here, on the UI thread, and CooperateCustomerHandler clears it when
		// the reply arrives.
		activity.loading = true;
	}
	
	@Override
	public void run() {
		Message message = replyHandler.obtainMessage();
		ArrayList<Contact> resumes = new ArrayList<Contact>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", PrefsHelper.getSettingValue(activity.getApplicationContext(),
					2)));
			params.add(new BasicNameValuePair("pageNo", String.valueOf(activity.page)));
			// The page size of 10 matches the handler's rule that only a full 10-item page may
			// have more data.
			params.add(new BasicNameValuePair("pageSize", "10"));
			String result = HttpHelper.postForm("http://app.example/mobile/hunter/lTCompany/list",
					params, activity);
			if (!result.equals("0")) {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (status.equals("0")) {
					JSONArray jsonArray = jsonObject.getJSONArray("data"); 
					if(jsonArray.length() == 0){
						message.what = 0;
						message.obj = resumes;
						// Returning inside try still runs finally, so this empty-page result is
						// sent with arg1 as usual.
						return;
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObj = jsonArray.getJSONObject(i);
						Contact contact = new Contact();
						// The Contact fields carry other data: name holds the id, phone the
						// company name, and remark the hunter id.
						contact.setName(itemObj.getString("id"));
						contact.setPhone(itemObj.getString("company"));
						contact.setRemark(itemObj.getString("hunterId"));
						resumes.add(contact);
					}
					message.what = resumes.size();//获取的条数
					message.obj = resumes;
				} else {
					message.what = -1;
					message.obj = activity.getString(R.string.refresh_failed);
				}
			} else {
				// A "0" response sends an empty list with what=0, which the handler treats like an
				// empty page.
				message.what = resumes.size();
				message.obj = resumes;
			}
		} catch (JSONException e) {
			message.obj = activity.getString(R.string.parse_error);
			e.printStackTrace();
			message.what = -1;
		} catch(Exception e) {
			message.obj = "数据异常";
			e.printStackTrace();
			message.what = -1;
		} finally{
			message.arg1 = loadMode;
			replyHandler.sendMessage(message);
		}
	}
}
