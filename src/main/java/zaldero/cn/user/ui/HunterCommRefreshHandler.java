/*
 * Reloads HunterCommActivity's first page when a message with what 10086 arrives, the code
 * HunterCommReceiver sends; any other code is ignored.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

// 处理数据刷新
class HunterCommRefreshHandler extends Handler {

    final HunterCommActivity activity;

    HunterCommRefreshHandler(final HunterCommActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {

        if (msg.what == 10086) {
            // 重新加载第一页数据
            activity.loadFirstPage();
        }
    }
}
