/*
 * Sends the authentication form as a GET request on a background thread and reports to the owner's
 * handler. The form holds the user id, phone area, number, extension, company name and job id.
 * Code -1 means a "0" or empty reply, 0 means status "0", and 1 carries the server's error text.
 * Code 2 carries a string resource when the reply is not valid JSON.
 */
package zaldero.cn.hunter.auth;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitAuthThread extends Thread {
    final HunterInfoFragment owner;
    
    SubmitAuthThread(HunterInfoFragment senderReference) {
        owner = senderReference;
    }

    @Override
    public void run() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("userId", PrefsHelper.getSettingValue(owner.getActivity(),
                2));
        data.put("phoneZ", owner.phoneArea);
        data.put("phoneP", owner.phoneNumber);
        data.put("phoneE", owner.phoneExt);
        data.put("companyName", owner.companyName.getText().toString());
        // The job id is read from jobText's tag, so a tag must be set before the thread starts; a
        // null tag throws here before any request.
        data.put("nowJobid", owner.jobText.getTag().toString());

        String result = HttpHelper.get(
                "http://v.jobsite.example/mobile/hunter/authunter", data,
                owner.context);
        String error;
        Message msg = new Message();

        // "0" and an empty reply are reported as an empty -1 message without parsing.
        if (result.equals("0") || result.equals("")) {
            owner.handler.sendEmptyMessage(-1);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.getString("status").equals("0")) {
                    msg.what = 0;

                } else {
                    error = jsonObj.getString("error");
                    msg.what = 1;
                    msg.obj = error;
                }
            } catch (JSONException e) {
                msg.what = 2;
                msg.obj = owner.getString(2131427421);
                e.printStackTrace();
            } finally {
                // finally sends the message whether parsing succeeded or threw.
                owner.handler.sendMessage(msg);
            }
        }
    }
}
