/*
 * Applies a HunterCommLoadThread result to HunterCommActivity. A positive what means records
 * arrived, -1 means an error whose text is in obj, and 0 means no data. arg1 holds the load mode:
 * 1 initial, 2 refresh, 3 load more. Every path hides the loading indicators and clears the
 * loading flag the thread set.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.common.model.PersonalInfo;

class HunterCommLoadHandler extends Handler {
    final HunterCommActivity activity;

    HunterCommLoadHandler(final HunterCommActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // 隐藏进度旋转等待圈
        activity.hideLoading();
        // 数据获取成功
        if (msg.what > 0) {

            // 获取的数据
            ArrayList<PersonalInfo> dataList = (ArrayList<PersonalInfo>) msg.obj;
            // 添加到数据列表中

            switch (msg.arg1) {
                // Modes 1 and 2 replace the records and mode 3 appends; any other mode leaves the
                // list unchanged.
                case 1: // 初始化时
                case 2: // 刷新时
                    activity.records.clear(); // 先清空

                    activity.records.addAll(dataList); // 添加到数据列表中

                    break;

                case 3: // 加载更多时
                    activity.records.addAll(dataList); // 添加到数据列表中
                    break;
            }

            // 判断是否所有数据都加载过来了
            if (activity.unusedFlagTwo == activity.pageNumber) {

                activity.loadState = 4;
                activity.adapter.notifyDataSetChanged(); // 刷新用户列表
                activity.footerText.setText("已全部加载");
            } else {

                activity.loadState = 5;
                activity.adapter.notifyDataSetChanged(); // 刷新用户列表
                activity.footerText.setText("加载更多");
            }

        } else if (msg.what == -1) {
            // 全局错误，有可能是数据获取异常了

            if (msg.arg1 != 3) { // 加载更多失败时保留已载入的数据
                activity.records.clear(); // 先清空
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.pageNumber--; // 加载更多失败时回退页码
            }

            activity.loadState = 5;
            activity.footerText.setText(msg.obj.toString()); // 显示错误

        } else if (msg.what == 0) {
            // 数据为空

            if (msg.arg1 != 3) {
                activity.records.clear(); // 先清空
            }

            activity.loadState = 6;
            activity.footerText.setText("暂无职位推荐记录");

            activity.adapter.notifyDataSetChanged();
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
