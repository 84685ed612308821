/*
 * Requests the hunter's authorization record on a background thread and reports one message to the
 * owner's handler. Code 3 carries the data object, and 5 means status "1". Code 4 carries the
 * server's error text, -1 means a "0" or empty reply, and 2 carries a string resource when the
 * JSON can't be parsed.
 */
package zaldero.cn.hunter.auth;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FetchAuthThread extends Thread {
    final HunterInfoFragment owner;
    
    FetchAuthThread(HunterInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = owner.handler.obtainMessage();
        Map<String, String> data = new HashMap<String, String>();
        data.put("userId", PrefsHelper.getSettingValue(
                owner.getActivity(), 2));
        try {
            String result = HttpHelper.get(
                    "http://v.jobsite.example/mobile/hunter/auth", data,
                    owner.getActivity());
            // "0" and an empty reply are rejected before parsing, since neither is JSON.
            if (!result.equals("0") && !result.equals("")) {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.getString("status").equals("0")) {
                    JSONObject userInfo = jsonObj.getJSONObject("data");
                    msg.what = 3;
                    msg.obj = userInfo;
                } else if (jsonObj.getString("status").equals("1")) {
                    msg.what = 5;
                } else {

                    msg.what = 4;
                    msg.obj = jsonObj.getString("error");
                }
            } else {
                msg.what = -1;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 2;
            msg.obj = owner.getString(2131427421);
        } finally {
            // Sending in finally delivers the message even when parsing throws partway.
            owner.handler.sendMessage(msg);
        }
    }
}
