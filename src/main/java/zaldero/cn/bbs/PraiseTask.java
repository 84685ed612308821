/*
 * Runnable that praises one reply and reports the outcome to the activity's `uiHandler`. It sends
 * `actionType` "0", `objectType` "1", the reply id and the stored forum user id. A bare "0" body
 * gives code 0. Result "1" gives code 10 with the row position, "2" gives 12, and any other result
 * gives 11.
 */
package zaldero.cn.bbs;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PraiseTask implements Runnable {
    final ZhiyouBlockQuestionDetail activity;
    private final String objectId;
    private final int position;

    PraiseTask(ZhiyouBlockQuestionDetail detail, String objectId, int position) {
        this.activity = detail;
        this.objectId = objectId;
        this.position = position;
    }

    public void run() {
        Message handlerMsg = this.activity.uiHandler.obtainMessage();
        try {
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("actionType", "0"));
            nvps.add(new BasicNameValuePair("objectType", "1"));
            nvps.add(new BasicNameValuePair("objectId", this.objectId));
            nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(this.activity.appContext, 15)));
            String responseString = HttpHelper.postForm("http://forum.example/PraiseOrTread.do", nvps, this.activity.appContext);
            if ("0".equals(responseString)) {
                handlerMsg.what = 0;
            } else {
                JSONObject jsonObj = new JSONObject(responseString);
                String errorNo = jsonObj.getString("result");
                if ("1".equals(errorNo)) {
                    handlerMsg.what = 10;
                    // Only code 10 carries the row position, boxed as an `Integer` in `obj`.
                    handlerMsg.obj = Integer.valueOf(this.position);
                } else if ("2".equals(errorNo)) {
                    handlerMsg.what = 12;
                } else {
                    handlerMsg.what = 11;
                }
            }
        } catch (Exception e) {
        }
        this.activity.uiHandler.sendMessage(handlerMsg);
    }
}
