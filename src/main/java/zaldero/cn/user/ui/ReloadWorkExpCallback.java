/*
 * When the popup it is set on is dismissed, starts a new LoadWorkExpTask for the handler's
 * activity, which clears and reloads the list.
 */
package zaldero.cn.user.ui;

import zaldero.cn.util.DismissListener;

/**
 * 重新加载工作经验的回调
 */
class ReloadWorkExpCallback implements DismissListener {
    final WorkExperienceHandler handler;

    ReloadWorkExpCallback(WorkExperienceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        LoadWorkExpTask loadExp = new LoadWorkExpTask(handler.activity);
        // A new task is built each time because an AsyncTask instance can execute only once.
        loadExp.execute();
    }
}
