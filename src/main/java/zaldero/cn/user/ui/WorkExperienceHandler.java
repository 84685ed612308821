/*
 * On message 0, shows a GuidePopup over the activity; dismissing it starts a fresh LoadWorkExpTask
 * through ReloadWorkExpCallback. Every other message code is ignored.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.util.GuidePopup;

/**
 * 显示引导弹窗, 关闭后重新加载工作经验
 */
class WorkExperienceHandler extends Handler {
    final WorkExperienceActivity activity;

    WorkExperienceHandler(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            GuidePopup popup = new GuidePopup(activity);
            popup.setListener(new ReloadWorkExpCallback(this));
            popup.show();
            break;
        default:
            break;
        }
    }
}
