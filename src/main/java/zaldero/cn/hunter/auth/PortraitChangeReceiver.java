/*
 * Broadcast receiver that ProfileFragment registers for the portrait-change action. Each broadcast
 * posts an empty message to the fragment's avatarHandler, so AvatarRefreshHandler reloads the
 * avatar.
 */
package zaldero.cn.hunter.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class PortraitChangeReceiver extends BroadcastReceiver {
    final ProfileFragment fragment;
    
    PortraitChangeReceiver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = fragment.avatarHandler.obtainMessage();
        msg.sendToTarget();

    }
}
