/*
 * Back-stack listener for EvaluateManageActivity whose onBackStackChanged is empty, so back-stack
 * changes trigger nothing here.
 */
package zaldero.cn.user.ui;

class EvaluateManageListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    final EvaluateManageActivity activity;

    EvaluateManageListener(final EvaluateManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {

    }
}
