/*
 * Runnable that asks the server to remove the activity's current post for the stored forum user,
 * then reports to `uiHandler`. A bare "0" body gives code 0 and result "1" gives 13. Any other
 * result gives 14, as does any exception, including a response that is not JSON.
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

class RemovePostTask implements Runnable {
    final ZhiyouBlockQuestionDetail activity;

    RemovePostTask(ZhiyouBlockQuestionDetail detail) {
        this.activity = detail;
    }

    public void run() {
        Message handlerMsg = this.activity.uiHandler.obtainMessage();
        try {
            List<NameValuePair> nvps = new ArrayList();
            // The field is named `posts_ids` here, unlike `posts_id` in the collect request, and
            // carries the single current post id.
            nvps.add(new BasicNameValuePair("posts_ids", this.activity.post.getPostsId()));
            nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(this.activity.appContext, 15)));
            String responseString = HttpHelper.postForm("http://forum.example/removeForumPost.do", nvps, this.activity.appContext);
            if ("0".equals(responseString)) {
                handlerMsg.what = 0;
            } else {
                JSONObject jsonObj = new JSONObject(responseString);
                if ("1".equals(jsonObj.getString("result"))) {
                    handlerMsg.what = 13;
                } else {
                    handlerMsg.what = 14;
                }
            }
        } catch (Exception e) {
            handlerMsg.what = 14;
        }
        this.activity.uiHandler.sendMessage(handlerMsg);
    }
}
