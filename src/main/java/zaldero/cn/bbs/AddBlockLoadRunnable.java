/*
 * Fetches the forum module list on a background thread with one form post and returns a status
 * code through the activity's handler. The parsed beans go straight into the activity's shared
 * pageItems field. Because that list is cleared before the request, a failed or unparsable reply
 * leaves the handler with an empty list rather than stale rows.
 */
package zaldero.cn.bbs;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Loads all forum modules and reports by what: 0 for a network failure or any error, 2 when modules
 * were found, 1 when the list is empty.
 */
class AddBlockLoadRunnable implements Runnable {
    final AddBlockActivity activity;

    AddBlockLoadRunnable(AddBlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        Bundle bundle = new Bundle();
        // pageItems can still be null before the first load, so the clear is guarded.
        if (activity.pageItems != null) {
            activity.pageItems.clear();
        }
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity.context, 15)));
            String result = HttpHelper.postForm("http://forum.example/modulesCategories.do", params, activity.context);
            // The HTTP helper's "0" reply is handled the same way as an exception and maps to what
            // 0.
            if ("0".equals(result)) {
                message.what = 0;
            } else {
                JSONObject data = new JSONObject(result);
                // This assigns a new list object instead of refilling the cleared one. A missing
                // AllModules key throws here and lands in the catch.
                activity.pageItems = JsonUtil.parseList(data.getString("AllModules"), ZhiyouBlockBean.class);
                if (activity.pageItems != null && activity.pageItems.size() > 0) {
                    message.what = 2;
                } else {
                    message.what = 1;
                }
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, is reported as 0.
            message.what = 0;
        }
        // count is put as 0 in every outcome of this loader.
        bundle.putInt("count", 0);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }
}
