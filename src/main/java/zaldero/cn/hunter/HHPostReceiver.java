/*
 * Broadcast receiver that posts an empty message to the activity's load handler for any intent it
 * receives, so that handler decides how to react.
 */
package zaldero.cn.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HHPostReceiver extends BroadcastReceiver {
    final HHPostManageActivity activity;

    public HHPostReceiver(HHPostManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.loadHandler.obtainMessage().sendToTarget();
    }
}
