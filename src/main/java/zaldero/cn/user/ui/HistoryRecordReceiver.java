/*
 * Broadcast receiver that asks HistoryRecordActivity to reload: each broadcast, whatever its
 * intent, queues an empty message on the activity's reloadHandler.
 */
package zaldero.cn.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HistoryRecordReceiver extends BroadcastReceiver {
    final HistoryRecordActivity activity;

    /**
     * 构造函数
     */
    public HistoryRecordReceiver(final HistoryRecordActivity activity) {
        this.activity = activity;
    }

    // 广播获取方法
    @Override
    public void onReceive(Context arg0, Intent intent) {
        // 发送一个刷新的消息
        activity.reloadHandler.obtainMessage().sendToTarget();
    }
}
