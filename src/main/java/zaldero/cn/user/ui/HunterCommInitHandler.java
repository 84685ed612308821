/*
 * Starts the first page load for HunterCommActivity when a message arrives with what 1986, the
 * code HunterCommInitThread sends; other codes are ignored.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

// 处理数据初始化
class HunterCommInitHandler extends Handler {
    final HunterCommActivity activity;

    HunterCommInitHandler(final HunterCommActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1986) {
            // pageNumber is reset to 1 and passed with mode 1, the initial load that
            // HunterCommLoadHandler answers by replacing the records.
            activity.pageNumber = 1; // 当前页数

            // 载入数据
            activity.loadPage(activity.pageNumber, activity.loadHandler,
                    1);

        }
    }
}
