/*
 * Reloads the profile avatar whenever a message arrives, using the URL kept in setting 13, which
 * ProfileFragment.showUserInfo and PortraitUploadThread both write.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.util.PrefsHelper;

class AvatarRefreshHandler extends Handler {
    final ProfileFragment fragment;

    AvatarRefreshHandler(ProfileFragment senderReference) {
        fragment = senderReference;
    }

    @Override
    public void handleMessage(Message msg) {
        // An empty setting means no avatar URL has been stored yet, so the current image is left
        // as it is.
        if (!PrefsHelper.getSettingValue(fragment.getActivity(),
                13).equals("")) {
            fragment.imageLoader.displayImage(
                    PrefsHelper.getSettingValue(fragment.getActivity(),
                            13), fragment.avatar,
                    fragment.displayOptions, fragment.imageListener);
        }
    }
}
