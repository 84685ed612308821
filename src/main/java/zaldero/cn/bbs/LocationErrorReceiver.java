/*
 * Only logs broadcasts. One action marks a key-check failure and another marks a network error;
 * any other action is ignored.
 */
package zaldero.cn.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocationErrorReceiver extends BroadcastReceiver {
    final LocationActivity activity;

    public LocationErrorReceiver(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions are compared as exact literal strings, so the sender must use precisely these
        // values.
        if (action.equals("permission check error")) {
            Log.e("---LocationActivity---", "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
        } else if (action.equals("network error")) {
            Log.e("---LocationActivity---", "网络出错");
        }
    }
}
