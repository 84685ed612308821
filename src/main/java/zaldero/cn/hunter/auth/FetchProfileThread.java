/*
 * Fetches the hunter's profile on a background thread and posts one message to
 * ProfileFragment.dataHandler. ProfileDataHandler turns that message into either showUserInfo or a
 * toast. Code 0 carries the data object, and -1 carries a fixed hint when status is "1". Code 1
 * carries the server's error text, 3 a network message for a "0" reply or any other exception, and
 * 2 a parse-error message.
 */
package zaldero.cn.hunter.auth;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FetchProfileThread extends Thread {
    final ProfileFragment fragment;

    FetchProfileThread(ProfileFragment senderReference) {
        fragment = senderReference;
    }

    @Override
    public void run() {
        // Obtaining the message from dataHandler sets its target, so sendToTarget in finally
        // delivers it there.
        Message msg = fragment.dataHandler.obtainMessage();

        try {
            Map<String, String> data = new HashMap<String, String>();
            data.put("userId", PrefsHelper.getSettingValue(
                    fragment.getActivity(), 2));
            String result = HttpHelper.get(
                    "http://v.jobsite.example/mobile/hunter/auth", data,
                    fragment.getActivity());

            if (!result.equals("0")) {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.getString("status").equals("0")) {
                    msg.what = 0;
                    msg.obj = jsonObj.getJSONObject("data");
                } else if (jsonObj.getString("status").equals("1")) {
                    // Status "1" also writes "false" to setting 36, which keeps the gated screens
                    // in ProfileFragment.onClick closed until a profile with state 1 sets it back.
                    PrefsHelper.setSettingValue(fragment.getActivity(),
                            36, Boolean.FALSE.toString());
                    msg.what = -1;
                    msg.obj = "请先完善基本信息";
                } else {
                    msg.what = 1;
                    msg.obj = jsonObj.getString("error");
                }
            } else {
                msg.what = 3;
                msg.obj = fragment.getActivity().getResources()
                        .getString(2131427434);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 2;
            msg.obj = fragment.getActivity().getResources()
                    .getString(2131427421);
        } catch (Exception ex) {
            ex.printStackTrace();
            android.content.Context context = fragment.getActivity();
            if (context != null) {
                msg.what = 3;
                msg.obj = context.getResources().getString(2131427434);
            }
        } finally {
            // Runs on every path, so exactly one message reaches dataHandler per run.
            msg.sendToTarget();
        }
    }
}
