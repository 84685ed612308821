/*
 * Turns codes from the work-experience request threads into UI updates on the main thread. Code 0
 * refreshes the list; -1, 1 and 2 show the message text; 3 shows a generic connection failure; and
 * 6 refreshes the list and shows the success text.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

/**
 * 处理工作经验请求的结果
 */
class WorkExperienceUiHandler extends Handler {

    final WorkExperienceActivity activity;

    WorkExperienceUiHandler(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress is hidden before the switch, so it ends for every code, known or not.
        activity.hideProgress();
        switch (msg.what) {
        case 0:
            // 刷新列表
            activity.adapter.notifyDataSetChanged();
            break;
        case -1:
        case 1:
        case 2:
            activity.showToast(msg.obj.toString());
            break;
        case 3:
            activity.showToast(activity.getString(R.string.connect_request_failed));
            break;
        // Code 6 follows DeleteWorkExpThread's removal of the entry from items, so this refresh
        // makes the row disappear.
        case 6:
            // 刷新列表
            activity.adapter.notifyDataSetChanged();
            AppCleaner.makeText(activity, msg.obj.toString(), ToastType.INFO).show();
            break;
        default:
            break;
        }
    }
}
