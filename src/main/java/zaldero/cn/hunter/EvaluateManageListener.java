package zaldero.cn.hunter;

class EvaluateManageListener implements android.support.v4.app.o {
    final EvaluateManageActivity activity;

    EvaluateManageListener(EvaluateManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
