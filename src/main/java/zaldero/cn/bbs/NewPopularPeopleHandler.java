/*
 * Applies RankInfoThread results to NewPopularPeoplePlaceActivity's rank list on the UI thread.
 * what carries the row count, 0 for an empty reply or -1 for a failure. arg1 selects replacing (1,
 * 2) or appending (3). loadState becomes 4 at the end of the data, 5 when more may follow and 6
 * when the ranking is empty. The loading flag raised in RankInfoThread.start is cleared last.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.bbs.bean.HotBbsBean;

class NewPopularPeopleHandler extends Handler {
        final NewPopularPeoplePlaceActivity activity;

        NewPopularPeopleHandler(NewPopularPeoplePlaceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            activity.hideLoading();
            if (message.what > 0) {
                @SuppressWarnings("unchecked")
                ArrayList<HotBbsBean> result = (ArrayList<HotBbsBean>) message.obj;
                switch (message.arg1) {
                    case 1:
                    case 2:
                        // Only replacing loads refill the header; appended pages leave it as it
                        // is.
                        activity.fillHeader();
                        activity.dataList.clear();
                        activity.dataList.addAll(result);
                        break;
                    case 3:
                        activity.dataList.addAll(result);
                        break;
                    default:
                        break;
                }
                // A page of fewer than 10 rows, the thread's page size, marks the end; e.g. 6 rows
                // give state 4.
                if (result.size() < 10) {
                    activity.loadState = 4;
                    activity.adapter.notifyDataSetChanged();
                    activity.footerText.setText("已全部加载");
                } else {
                    activity.loadState = 5;
                    activity.adapter.notifyDataSetChanged();
                    activity.footerText.setText("加载更多");
                }
            } else if (message.what == -1) {
                // Every failure clears the list whatever arg1 was, and pageIndex is left
                // unchanged.
                activity.dataList.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loadState = 5;
                activity.footerText.setText(message.obj.toString());
            } else if (message.what == 0) {
                // An empty first page means the ranking has no rows. On a later page it means the
                // previous page was the last.
                if (activity.pageIndex == 1) {
                    activity.dataList.clear();
                    activity.loadState = 6;
                    activity.footerText.setText("暂无回复");
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.loadState = 4;
                    activity.footerText.setText("已全部加载");
                    activity.adapter.notifyDataSetChanged();
                }
            }
            activity.footerProgress.setVisibility(View.GONE);
            // Type 2 closes the pull-to-refresh header and scrolls back to the first row.
            if (message.arg1 == 2) {
                activity.listView.onRefreshComplete(true);
                activity.listView.setSelection(0);
            }
            activity.loading = false;
        }


}
