/*
 * Handler that ignores the message content and calls the activity's refreshData for every message
 * it receives.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

class HHPostRefreshHandler extends Handler {
    final HHPostManageActivity activity;

    HHPostRefreshHandler(HHPostManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.refreshData();
    }
}
