/*
 * Fetches one page of hot or latest posts in the background and returns the outcome to the handler
 * as a Message. what holds the item count on success, 0 for an empty page, or -1 for a failure.
 * obj holds either the bean list or a footer text. arg1 always carries messageType so the handler
 * knows whether to replace or append. start raises the activity's loading flag, and the handler
 * lowers it.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.JsonUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotBbsFetchThread extends Thread {
        final HotBBSRecommendActivity activity;
        private final Handler handler;
        private final int messageType;
        private final int pageNo;

        HotBbsFetchThread(HotBBSRecommendActivity activity, Handler handler, int messageType, int pageNo) {
            this.activity = activity;
            this.handler = handler;
            this.messageType = messageType;
            this.pageNo = pageNo;
        }

        @Override
        public synchronized void start() {
            // Set on the starting thread; the handler clears it once the message has been handled.
            activity.loading = true;
            super.start();
        }

        @Override
        public void run() {
            Message message = handler.obtainMessage();
            try {
                String url;
                // Any type other than "hot" selects the latest-topics endpoint.
                if (activity.type.equals("hot")) {
                    url = "http://forum.example/queryRecomHotPost.do";
                } else {
                    url = "http://forum.example/queryLatestTopicPost.do";
                }
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity.context, 15)));
                params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
                // The page size is fixed at 10. The handler treats a page of fewer than 10 results
                // as the last one.
                params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
                String result = HttpHelper.postForm(url, params, activity.context);
                // A "0" reply from the helper is read as a network failure.
                if (!result.equals("0")) {
                    JSONObject root = new JSONObject(result);
                    JSONArray array = root.getJSONArray("postsList");
                    // postsList is read once as an array to test for emptiness, then read again as
                    // a string to parse into beans.
                    if (array.length() > 0) {
                        List<HotBbsBean> items = JsonUtil.parseList(root.getString("postsList"), HotBbsBean.class);
                        // On success, what is the number of parsed items, e.g. 10 for a full page.
                        message.what = items.size();
                        message.obj = items;
                    } else {
                        message.what = 0;
                        message.obj = "暂无数据";
                    }
                } else {
                    message.what = -1;
                    message.obj = activity.getString(R.string.message_network_tip);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = -1;
                message.obj = activity.getString(R.string.fetch_data_tip);
            } catch (Exception e) {
                e.printStackTrace();
                message.what = -1;
                message.obj = "失败";
            } finally {
                // This runs on every path through the try, so each run ends by sending the
                // message.
                message.arg1 = messageType;
                handler.sendMessage(message);
            }
        }


}
