/*
 * Runnable that asks the forum server to collect the activity's current post for the stored forum
 * user, then reports to the activity's `uiHandler`. The post id and user id go out as form fields.
 * The response maps to a message code: 0 for a bare "0" body, 8 for result "1", 9 for result "2",
 * and 7 for any other result or any exception.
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

class CollectPostTask implements Runnable {
    final ZhiyouBlockQuestionDetail activity;

    CollectPostTask(ZhiyouBlockQuestionDetail detail) {
        this.activity = detail;
    }

    public void run() {
        // The message is obtained before the request so that exactly one message is sent at the
        // end, whichever branch or catch set its code.
        Message handlerMsg = this.activity.uiHandler.obtainMessage();
        try {
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("posts_id", this.activity.post.getPostsId()));
            nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(this.activity.appContext, 15)));
            String responseString = HttpHelper.postForm("http://forum.example/collectForumPost.do", nvps, this.activity.appContext);
            if ("0".equals(responseString)) {
                handlerMsg.what = 0;
            } else {
                JSONObject jsonObj = new JSONObject(responseString);
                String errorNo = jsonObj.getString("result");
                if ("1".equals(errorNo)) {
                    handlerMsg.what = 8;
                } else if ("2".equals(errorNo)) {
                    handlerMsg.what = 9;
                } else {
                    handlerMsg.what = 7;
                }
            }
        } catch (Exception e) {
            handlerMsg.what = 7;
        }
        this.activity.uiHandler.sendMessage(handlerMsg);
    }
}
