/*
 * Posts the old, new and confirmed passwords from EditPasswordActivity, together with the stored
 * user id, to the modify-password endpoint on a background thread. It reports the outcome to the
 * activity's handler as a message code: 0 for success, 1 for server error text, 2 for an
 * unparsable reply and 3 for a failed request. The thread only reads the edit fields and sends a
 * message, and EditPasswordHandler does all the UI work on the main thread.
 */
package zaldero.cn.user.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

/**
 * 修改密码逻辑线程类
 */
class ChangePasswordThread extends Thread {

    final EditPasswordActivity activity;

    ChangePasswordThread(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> parameter = new HashMap<String, String>();
        // The setting read under key 2 is sent as userId.
        String userId = PrefsHelper.getSettingValue(this.activity.context, 2);
        // 用户ID | 旧密码 | 新密码 | 确认新密码
        parameter.put("userId", userId);
        parameter.put("oldPwd", activity.oldPasswordEdit
                .getText().toString());
        parameter.put("password", activity.newPasswordEdit
                .getText().toString());
        parameter.put("confirmPwd", activity.confirmPasswordEdit
                .getText().toString());
        String result = HttpHelper.post("http://api.service.example/mobile/personal/modifypwd.json",
                parameter, activity.context);
        Message msg = new Message();
        // A reply of "0" or "" means the request failed, so code 3 is sent with no payload. The
        // method returns before the try block, so the prepared msg is never sent.
        if (result.equals("0") || result.equals("")) {
            this.activity.handler.sendEmptyMessage(3);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                msg.what = 0;
            } else {
                msg.what = 1;
                msg.obj = jsonObject.getString("error");
            }
        } catch (JSONException ex) {
            msg.what = 2;
            msg.obj = activity.getString(R.string.connect_request_parse_exception);
            ex.printStackTrace();
        } finally {
            // Sending from finally makes each reply that reaches the parser produce exactly one
            // message, whether it parsed or not.
            this.activity.handler.sendMessage(msg);
        }
    }

}
