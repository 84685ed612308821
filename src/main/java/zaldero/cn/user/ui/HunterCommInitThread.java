/*
 * Thread that only sends an empty message with what 1986 to HunterCommActivity's refreshHandler;
 * 1986 is the code HunterCommInitHandler acts on.
 */
package zaldero.cn.user.ui;

// 初始化数据线程类
class HunterCommInitThread extends Thread {

    final HunterCommActivity activity;

    HunterCommInitThread(final HunterCommActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHandler
                .sendEmptyMessage(1986);
    }
}
