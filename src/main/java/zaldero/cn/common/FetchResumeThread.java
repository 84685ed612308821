/*
 * Fetches a resume preview on a background thread and reports the outcome to the UI thread through
 * the activity's uiHandler. It sends activity.userInfoId with HttpHelper.get and parses the JSON
 * body. On success it stores the "data" object in activity.profileJson. The Message's what field
 * carries a code: 0 for success (obj is the profile JSON), 1 for a server-reported error (obj is
 * its "error" text), 4 for a raw "0" body, 3 for unparsable JSON and 2 for any other exception.
 */
package zaldero.cn.common;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FetchResumeThread extends Thread {

    final PreviewResumeActivity activity;

    FetchResumeThread(PreviewResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Obtained before the try block so the finally block has a message to send, whichever
        // branch set its fields.
        Message msg = activity.uiHandler.obtainMessage();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userInfoId", activity.userInfoId);
            String url = "http://app.example/resume/preview";
            String response = HttpHelper.get(url, params, activity.context);
            // A body of exactly "0" is taken as a server failure before any JSON parsing is tried.
            // A null response throws NullPointerException here, which ends in code 2.
            if (!response.equals("0")) {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                if (status.equals("0")) {
                    JSONObject profileJson = object.getJSONObject("data");
                    // Kept on the activity so RecommendPosTask can later rebind contact info and
                    // work experience from the same object.
                    activity.profileJson = profileJson;
                    msg.what = 0;
                    msg.obj = profileJson;
                } else {
                    msg.what = 1;
                    msg.obj = object.getString("error");
                }
            } else {
                msg.what = 4;
                msg.obj = activity.getString(R.string.server_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 3;
            msg.obj = activity.getString(R.string.content_error);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
            msg.obj = "数据异常";
        } finally {
            // Sending happens in finally, so each completed run posts one message, success or
            // failure.
            activity.uiHandler.sendMessage(msg);
        }
    }

}
