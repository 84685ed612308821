/*
 * Background load of one page of the user's collected posts for `ZhiyouMyCollectActivity`. It
 * clears `loadedItems`, then posts the user id, page size 12 and the activity's page number. For
 * `loadType` 1 it also posts the id of the last item shown. The parsed "collections" array
 * replaces `loadedItems`, and a message carrying `loadType` goes to the activity's handler
 * (`CollectHandler`): 0 for an empty reply, 1 for parsed data, 2 for failure.
 */
package zaldero.cn.bbs;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class LoadCollectionsTask implements Runnable {
    final ZhiyouMyCollectActivity activity;
    private final int loadType;

    LoadCollectionsTask(ZhiyouMyCollectActivity zhiyouMyCollectActivity, int loadType) {
        this.activity = zhiyouMyCollectActivity;
        this.loadType = loadType;
    }

    public void run() {
        Message handlerMsg = this.activity.handler.obtainMessage();
        Bundle bundle = new Bundle();
        // Cleared before the request, so a failed request leaves `loadedItems` empty rather than
        // holding the previous page.
        if (this.activity.loadedItems != null) {
            this.activity.loadedItems.clear();
        }
        try {
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(this.activity.context, 15)));
            nvps.add(new BasicNameValuePair("pageSize", "12"));
            nvps.add(new BasicNameValuePair("pageNo", String.valueOf(this.activity.page)));
            if (this.loadType == 1) {
                // continue after the last item already shown
                try {
                    // With an empty items list, `size() - 1` is -1 and `get` throws. The inner
                    // catch then drops this field, and the request goes out with the page number
                    // alone.
                    nvps.add(new BasicNameValuePair("postsId", ((HotBbsBean) this.activity.items.get(this.activity.items.size() - 1)).getPostsId()));
                } catch (Exception e) {
                }
            }
            String responseString = HttpHelper.postForm("http://forum.example/allCollection.do", nvps, this.activity.context);
            if ("0".equals(responseString)) {
                handlerMsg.what = 0;
            } else {
                // The list is written here on the worker thread and read by `handleLoadResult`
                // after the message arrives, so this assignment has to happen before
                // `sendMessage`.
                this.activity.loadedItems = JsonUtil.parseList(new JSONObject(responseString).getString("collections"), HotBbsBean.class);
                handlerMsg.what = 1;
            }
        } catch (Exception e2) {
            handlerMsg.what = 2;
        }
        // `loadType` is attached for every outcome, including failures, so the bundle always
        // carries it.
        bundle.putInt("loadType", this.loadType);
        handlerMsg.setData(bundle);
        this.activity.handler.sendMessage(handlerMsg);
    }
}
