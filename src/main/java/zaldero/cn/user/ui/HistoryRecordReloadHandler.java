/*
 * Handler that calls HistoryRecordActivity.reloadData for every message it receives, whatever its
 * what code.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

class HistoryRecordReloadHandler extends Handler {

    final HistoryRecordActivity activity;

    HistoryRecordReloadHandler(final HistoryRecordActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // 重新加载数据
        activity.reloadData();
    }
}
