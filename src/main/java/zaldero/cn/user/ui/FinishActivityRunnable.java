/*
 * Closes the EditPasswordActivity reached through the handler when posted after a successful
 * password change.
 */
package zaldero.cn.user.ui;

class FinishActivityRunnable implements Runnable {

    final EditPasswordHandler handler;

    FinishActivityRunnable(EditPasswordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.finish();
    }

}
