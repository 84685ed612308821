/*
 * Back-stack listener for the evaluation management activity; its callback does nothing when the
 * fragment back stack changes.
 */
package zaldero.cn.hunter;

class EvaluateManageListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    final EvaluateManageActivity activity;

    EvaluateManageListener(EvaluateManageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
    }
}
