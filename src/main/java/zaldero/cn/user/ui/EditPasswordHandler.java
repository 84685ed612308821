/*
 * Runs on the main thread and turns ChangePasswordThread's codes into UI feedback. On success it
 * stores the new password and closes the activity one second later. Otherwise it shows the message
 * text or a generic failure toast.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

/**
 * 处理修改密码的结果
 */
class EditPasswordHandler extends Handler {

    final EditPasswordActivity activity;

    EditPasswordHandler(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress is hidden first, so it disappears for every code, including unknown ones.
        activity.hideProgress();
        switch (msg.what) {
        case 0:
            AppCleaner.makeText(this.activity, "修改密码成功", ToastType.INFO).show();
            // The new password is stored under setting key 1 from the edit field, so the field
            // must still hold the submitted text when this runs.
            PrefsHelper.setSettingValue(this.activity.context, 1, activity.newPasswordEdit
                    .getText().toString());
            final Handler handler = new Handler();
            final Runnable r = new FinishActivityRunnable(this);

            // The 1000 ms delay leaves the success toast on screen before FinishActivityRunnable
            // closes it.
            handler.postDelayed(r, 1000);
            break;
        case 1:
        case 2:
            activity.showToast(msg.obj.toString());
            break;
        case 3:
            activity.showToast(activity.getString(R.string.connect_request_failed));
            break;
        default:
            break;
        }
    }
}
