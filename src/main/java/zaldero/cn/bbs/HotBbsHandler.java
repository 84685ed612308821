/*
 * Applies HotBbsFetchThread results on the UI thread. message.what selects success, empty or
 * failure. arg1 selects how the list changes: 1 and 2 replace the items, 3 appends. scrollState
 * becomes 4 when no more pages remain, 5 when more may be loaded, and 6 when the first page is
 * empty. The footer text is updated to match, and activity.loading is cleared at the end so
 * another fetch can start.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import zaldero.cn.bbs.bean.HotBbsBean;

class HotBbsHandler extends Handler {
        final HotBBSRecommendActivity activity;

        HotBbsHandler(HotBBSRecommendActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            activity.hideLoading();
            // The cast relies on the fetch thread putting the bean list in obj whenever what is
            // positive.
            if (message.what > 0) {
                @SuppressWarnings("unchecked")
                List<HotBbsBean> result = (List<HotBbsBean>) message.obj;
                switch (message.arg1) {
                    case 1:
                    case 2:
                        activity.items.clear();
                        activity.items.addAll(result);
                        break;
                    case 3:
                        activity.items.addAll(result);
                        break;
                    default:
                        break;
                }
                // A short page ends paging. Seven items give state 4. Exactly 10 items leave state
                // 5 even when nothing follows; the next request then comes back empty and the what
                // 0 branch ends paging.
                if (result.size() < 10) {
                    activity.scrollState = 4;
                    activity.adapter.notifyDataSetChanged();
                    activity.footerText.setText("已全部加载");
                } else {
                    activity.scrollState = 5;
                    activity.adapter.notifyDataSetChanged();
                    activity.footerText.setText("加载更多");
                }
            } else if (message.what == -1) {
                // Only type 1 clears the list on error, so a failed refresh or append keeps the
                // rows already shown. A failed append steps the page back, so it is asked for again.
                if (message.arg1 == 1) {
                    activity.items.clear();
                    activity.adapter.notifyDataSetChanged();
                } else if (message.arg1 == 3) {
                    activity.page--;
                }
                activity.scrollState = 5;
                activity.footerText.setText(message.obj.toString());
            } else if (message.what == 0) {
                // An empty reply on page 1 means there is no data at all. On a later page it only
                // means the previous page was the last.
                if (activity.page == 1) {
                    activity.items.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.scrollState = 6;
                    if (activity.type.equals("hot")) {
                        activity.footerText.setText("暂无帖子推荐");
                    } else {
                        activity.footerText.setText("暂无最新话题");
                    }
                } else {
                    activity.scrollState = 4;
                    activity.adapter.notifyDataSetChanged();
                    activity.footerText.setText("已全部加载");
                }
            }
            activity.footerProgress.setVisibility(View.GONE);
            // Type 2 is the load started by HotBbsRefreshListener, so the refresh header is closed
            // and the list is scrolled to its top.
            if (message.arg1 == 2) {
                activity.listView.onRefreshComplete(true);
                activity.listView.setSelection(0);
            }
            // This is cleared after every branch, so the flag set in the thread's start is
            // released even after a failure.
            activity.loading = false;
        }


}
