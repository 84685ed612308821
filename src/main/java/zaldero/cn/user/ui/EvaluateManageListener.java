package zaldero.cn.user.ui;

class EvaluateManageListener implements android.support.v4.app.o {

    final EvaluateManageActivity activity;

    EvaluateManageListener(final EvaluateManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }
}
