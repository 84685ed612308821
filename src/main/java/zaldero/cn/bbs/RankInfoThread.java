/*
 * Fetches one 10-row page of the rank list for NewPopularPeoplePlaceActivity and reports the
 * outcome to the handler as a Message, with arg1 carrying messageType. what is -1, with a text in
 * obj, for an expired login, a "0" reply or malformed JSON. Otherwise what is the parsed row count
 * and obj is the bean list. The user's own figures go into activity.popularPerson from this worker
 * thread before the message is sent. start raises activity.loading, which the handler clears.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.bean.PopularPersonInf;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class RankInfoThread extends Thread {
        final NewPopularPeoplePlaceActivity activity;
        private final int pageNo;
        private final int messageType;
        private final Handler handler;

        RankInfoThread(NewPopularPeoplePlaceActivity activity, int pageNo, int messageType, Handler handler) {
            this.activity = activity;
            this.pageNo = pageNo;
            this.messageType = messageType;
            this.handler = handler;
        }

        @Override
        public synchronized void start() {
            // Set on the starting thread, so a second scroll check sees it at once.
            activity.loading = true;
            super.start();
        }

        @Override
        public void run() {
            // A plain new Message is used; handler.sendMessage sets its target.
            Message message = new Message();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity.context, 15)));
            params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
            // A page size of 10 matches the short-page test in NewPopularPeopleHandler.
            params.add(new BasicNameValuePair("pageSize", "10"));
            String result = HttpHelper.postForm("http://forum.example/rankInfo.do", params, activity.context);
            // 返回中带 result 字段表示登录已失效
            if (HttpHelper.hasResultField(result)) {
                // This looks for a top-level result field and is checked before the "0" test.
                // Returning here keeps a second message from being sent.
                message.what = -1;
                message.obj = activity.getString(R.string.message_login_expried);
                message.arg1 = messageType;
                handler.sendMessage(message);
                return;
            }
            // A "0" reply from the helper is treated as a network failure.
            if (result.equals("0")) {
                message.what = -1;
                message.arg1 = messageType;
                message.obj = activity.getString(R.string.message_network_tip);
                handler.sendMessage(message);
            } else {
                try {
                    JSONObject root = new JSONObject(result);
                    JSONObject rankInfo = root.getJSONObject("rankInfo");
                    // popularPerson is replaced before the list is parsed, so it already holds
                    // this reply's figures when a successful message reaches the handler.
                    activity.popularPerson = new PopularPersonInf();
                    activity.popularPerson.setMyPostsCount(rankInfo.getString("myPostsCount"));
                    activity.popularPerson.setMyIntegral(rankInfo.getString("myIntegral"));
                    activity.popularPerson.setMyRank(rankInfo.getString("myRank"));
                    // userPermitLevel is read as an int, unlike the string fields around it.
                    activity.popularPerson.setUserPermitLevel(rankInfo.getInt("userPermitLevel"));
                    activity.popularPerson.setUserAttachPath(rankInfo.getString("userAttachPath"));
                    activity.popularPerson.setMyReplyCount(rankInfo.getString("myReplyCount"));
                    activity.popularPerson.setUserNickName(rankInfo.getString("userNickName"));

                    List<HotBbsBean> items = JsonUtil.parseList(rankInfo.getString("rankList"), HotBbsBean.class);
                    // what equals the row count, so an empty rankList gives 0, which the handler
                    // reads as no rows.
                    message.what = items.size();
                    message.obj = items;
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = -1;
                    message.obj = activity.getString(R.string.fetch_data_tip);
                    e.printStackTrace();
                } finally {
                    // This runs for both the parsed outcome and the JSON-failure outcome, so each
                    // of them sends its message.
                    message.arg1 = messageType;
                    handler.sendMessage(message);
                }
            }
        }


}
