package zaldero.cn.user.ui;

class HunterPostDismissListener implements android.support.v4.app.o {

    HunterPostDismissListener(HunterCommPostDetailActivity activity) {
        this.activity = activity;
    }

    public void a() {
    }

    final HunterCommPostDetailActivity activity;
}
