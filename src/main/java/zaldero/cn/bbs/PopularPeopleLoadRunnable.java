/*
 * Loads one page of the ranking in the background and returns it to PopularPeoplePlaceActivity's
 * handler. what is 0 for a "0" reply, 1 for any exception and 2 for success. The data bundle
 * carries the total page count and the caller's loadType. The user's own figures are written to
 * activity.personInfo from this worker thread. The swap of the list into extraItems is posted to
 * the handler's thread together with the dispatch.
 */
package zaldero.cn.bbs;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.PopularPersonInf;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PopularPeopleLoadRunnable implements Runnable {
    final PopularPeoplePlaceActivity activity;
    private final int loadType;

    PopularPeopleLoadRunnable(PopularPeoplePlaceActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void run() {
        // This stays 0 unless the reply parses as far as totalPage.
        int total = 0;
        final Message message = activity.handler.obtainMessage();
        Bundle bundle = new Bundle();
        List<PopularPersonInf> parsed = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity.context, 15)));
            params.add(new BasicNameValuePair("pageNo", String.valueOf(activity.page)));
            // The page size here is 12; the other loaders use 10.
            params.add(new BasicNameValuePair("pageSize", "12"));
            String result = HttpHelper.postForm("http://forum.example/rankInfo.do", params, activity.context);
            if ("0".equals(result)) {
                message.what = 0;
            } else {
                JSONObject data = new JSONObject(result);
                JSONObject rankInfo = data.getJSONObject("rankInfo");
                // what is set to 2 before the remaining fields are read, and a later parse failure
                // overwrites it with 1.
                message.what = 2;
                // Each reply that reaches this point creates a new personInfo instead of updating
                // the previous one.
                activity.personInfo = new PopularPersonInf();
                activity.personInfo.setMyPostsCount(rankInfo.getString("myPostsCount"));
                activity.personInfo.setMyIntegral(rankInfo.getString("myIntegral"));
                activity.personInfo.setMyRank(rankInfo.getString("myRank"));
                activity.personInfo.setUserAttachPath(rankInfo.getString("userAttachPath"));
                activity.personInfo.setMyReplyCount(rankInfo.getString("myReplyCount"));
                activity.personInfo.setUserNickName(rankInfo.getString("userNickName"));
                total = rankInfo.getInt("totalPage");

                parsed = JsonUtil.parseList(rankInfo.getString("rankList"), PopularPersonInf.class);
            }
        } catch (Exception e) {
            message.what = 1;
        }
        // Copied into a final local so the posted Runnable can capture it; it stays null on any
        // failure.
        final List<PopularPersonInf> items = parsed;
        bundle.putInt("count", total);
        bundle.putInt("loadType", loadType);
        message.setData(bundle);
        // Posting instead of sending runs the list change and the handling as one step on the
        // handler's thread.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // On the handler's thread, which reads the list: cleared first, then replaced by the
                // parsed list on success.
                if (activity.extraItems != null) {
                    activity.extraItems.clear();
                }
                if (items != null) {
                    activity.extraItems = items;
                }
                // dispatchMessage calls the handler directly, because this code already runs on
                // the handler's thread.
                activity.handler.dispatchMessage(message);
            }
        });
    }
}
