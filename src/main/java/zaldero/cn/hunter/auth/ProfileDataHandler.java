/*
 * Receives FetchProfileThread's result for ProfileFragment and dismisses the loading overlay
 * first. Code 0 shows the profile, and codes -1, 1, 2 and 3 toast the attached text. Any other
 * code only dismisses the overlay.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class ProfileDataHandler extends Handler {
    final ProfileFragment profileFragment;

    ProfileDataHandler(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        profileFragment.dismissLoading();

        switch (msg.what) {
        case -1:
            profileFragment.showToast(msg.obj.toString());
            break;
        case 0:
            // Code 0 carries the JSONObject that FetchProfileThread put in msg.obj.
            JSONObject userInfo = (JSONObject) msg.obj;
            profileFragment.showUserInfo(userInfo);
            break;
        case 1: // Server-side errors prompt toast
        case 2:
        case 3:
            profileFragment.showToast(msg.obj.toString());
            break;
        default:
            break;
        }
    }
}
