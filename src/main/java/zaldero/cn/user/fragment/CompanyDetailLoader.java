/*
 * Loads a company's details by the activity's customer id on a background thread, stores the
 * returned data object in the activity through setCompanyJson, and reports to the fragment's
 * handler. what is 0 with the data JSONObject on success, and 1 with an error text otherwise. Each
 * return leaves through the finally block, so exactly one message is sent per run.
 */
package zaldero.cn.user.fragment;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

class CompanyDetailLoader extends Thread {
    final CompanyInfoFragment fragment;

    CompanyDetailLoader(CompanyInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Message message = this.fragment.handler.obtainMessage();
        try {
            Map params = new HashMap();
            String customerId = fragment.activity.getCustomerId();
            // A null id or the literal string "null" fails at once, without any request.
            if (((customerId != null) && (customerId.equals("null"))) || (customerId == null)) {
                message.what = 1;
                message.obj = "请求失败";
                return;
            }
            params.put("customerId", customerId);
            String response = HttpHelper.get("http://api.example/mobile/hunter/customer/selectCustomeById", params, fragment.activity);
            // Only "0" is treated as a service failure here. An empty response reaches the JSON
            // parser and ends with the JSON error text.
            if (!response.equals("0")) {
                JSONObject json = new JSONObject(response);
                if (json.getString("status").equals("0")) {
                    JSONObject data = json.getJSONObject("data");
                    this.fragment.activity.setCompanyJson(data);
                    message.what = 0;
                    message.obj = data;
                    return;
                }
                message.what = 1;
                message.obj = json.getString("error");
                return;
            }
            message.what = 1;
            message.obj = fragment.activity.getResources().getString(R.string.msg_service_error);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 1;
            message.obj = fragment.activity.getResources().getString(R.string.msg_jsonexception);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 1;
            message.obj = "请求失败";
            return;
        } finally {
            fragment.handler.sendMessage(message);
        }
    }
}
