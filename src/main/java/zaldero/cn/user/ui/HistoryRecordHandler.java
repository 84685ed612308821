/*
 * Applies a load result to HistoryRecordActivity, using the what and arg1 codes that
 * HistoryRecordLoadThread sends. msg.what picks the case: positive for records, -1 for an error
 * whose text is in obj, 0 for no data. msg.arg1 is the load mode: 1 initial, 2 refresh, 3 load
 * more. Every message ends by hiding the footer spinner, ending pull-to-refresh for mode 2 and
 * clearing the loading flag.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.common.model.Favorite;

// 处理数据刷新
class HistoryRecordHandler extends Handler {
    final HistoryRecordActivity activity;

    HistoryRecordHandler(final HistoryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 隐藏进度旋转等待圈
        activity.hideLoading();

        // 数据获取成功
        if (msg.what > 0) {

            // 获取的数据
            @SuppressWarnings("unchecked")
            ArrayList<Favorite> itemList = (ArrayList<Favorite>) msg.obj;

            // Modes 1 and 2 replace the list while mode 3 appends, so paging keeps earlier pages;
            // any other mode leaves records untouched.
            switch (msg.arg1) {
                case 1: // 初始化时
                case 2: // 刷新时
                    activity.records.clear(); // 先清空

                    activity.records.addAll(itemList); // 添加到数据列表中

                    break;

                case 3: // 加载更多时
                    activity.records.addAll(itemList); // 添加到数据列表中
                    break;
                default:
                    break;
            }

            // 判断是否所有数据都加载过来了
            if (activity.pageCount == activity.pageNumber) {

                // loadState 4 marks the last page as loaded and 5 means more can be requested;
                // pageCount is set by the load thread and compared with the activity's pageNumber.
                activity.loadState = 4;
                activity.adapter.notifyDataSetChanged(); // 刷新列表
                activity.footerText.setText("已全部加载");
            } else {

                activity.loadState = 5;
                activity.adapter.notifyDataSetChanged(); // 刷新列表
                activity.footerText.setText("加载更多");
            }

        } else if (msg.what == -1) {
            // 全局错误，有可能是数据获取异常了

            if (msg.arg1 == 1) {
                activity.records.clear(); // 先清空
                activity.adapter.notifyDataSetChanged();
            } else if (msg.arg1 == 3) {
                // After a failed load more, the page number goes back one, e.g. 3 to 2, so it
                // again names the last page that did load.
                activity.pageNumber--; // 加载更多失败时回退页码
            }

            activity.loadState = 5;
            activity.footerText.setText(msg.obj.toString()); // 显示错误

        } else if (msg.what == 0) {
            // 数据为空

            if (msg.arg1 == 1) {
                activity.records.clear(); // 先清空
                activity.adapter.notifyDataSetChanged();
            }

            // An empty result clears the list only on the initial load; a refresh or load more
            // keeps the rows already shown.
            activity.loadState = 6;
            activity.footerText.setText("暂无购买记录"); // 显示未获取到数据

        }

        // 去除底部进度旋转等待圈
        activity.footerProgress.setVisibility(View.GONE);

        // 刷新时，上部刷新显示
        if (msg.arg1 == 2) {
            activity.listView.onRefreshComplete(true); // 下拉刷新状态切换显示
            activity.listView.setSelection(0); // 并返回到顶部
        }

        activity.loading = false;
    }
}
