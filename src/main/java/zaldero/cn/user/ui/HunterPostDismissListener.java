/*
 * Back-stack change listener bound to the hunter post detail activity; its onBackStackChanged body
 * is empty, so back-stack changes cause no action here.
 */
package zaldero.cn.user.ui;

class HunterPostDismissListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    HunterPostDismissListener(HunterCommPostDetailActivity activity) {
        this.activity = activity;
    }

    public void onBackStackChanged() {
    }

    final HunterCommPostDetailActivity activity;
}
