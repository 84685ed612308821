/*
 * Receives results for the current-status screen on the main thread and hides progress first. Code
 * 0 fills the form from the loaded JSON. -1 means the save succeeded and closes the screen. 1 and
 * 2 show msg.obj, 3 shows a string resource, and other codes do nothing.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PresentStatuHandler extends Handler {
    
    PresentStatuHandler(PresentStatuActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.hideProgress();
        switch(msg.what){
            case 0:
                JSONObject data = (JSONObject)msg.obj;
                activity.loadData(data);
                break;
            // -1 here is the success code from PresentStatuSaveThread, unlike other handlers in
            // this package where it marks a failure.
            case -1:
                activity.showMessage("修改成功");
                activity.finish();
                break;
            case 1:
            case 2:
                activity.showMessage(msg.obj.toString());
                break;
            case 3:
                // Code 3 arrives as an empty message, so its text comes from a resource rather
                // than msg.obj.
                activity.showMessage(activity.getString(0x7f0b006a));
                break;
            default:
                break;
        }
    }

    final PresentStatuActivity activity;
}
