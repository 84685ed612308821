/*
 * Reacts on the main thread to the result of a collect request. It first closes the activity's
 * loading dialog if it is showing, then shows a message for result codes 0 to 3; other codes show
 * nothing. Only code 0 (success) also adds one to the collect count stored as setting 19.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.util.PrefsHelper;

class HunterPostCollectHandler extends Handler {
    
    HunterPostCollectHandler(HunterCommPostDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            try{
                activity.loadingDialog.dismiss();
                // Cleared after dismissing so the next message finds no dialog and skips this
                // block.
                activity.loadingDialog = null;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        switch(msg.what){
        case 0:
            activity.showMessage("收藏成功");
            // Setting 19 must hold a decimal integer; parseInt throws NumberFormatException
            // otherwise. For example, "4" is stored back as "5".
            int collectNum = Integer.parseInt(PrefsHelper.getSettingValue(activity.context, 19)) + 1;
            PrefsHelper.setSettingValue(activity.context, 19, collectNum+"");
            break;
        case 1:
            activity.showMessage("收藏失败！");
            break;
        case 2:
            activity.showMessage("重复收藏！");
            break;
        case 3:
            activity.showMessage("数据异常！");
            break;
        }
    }

    final HunterCommPostDetailActivity activity;
}
