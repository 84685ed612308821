/*
 * Back-stack change listener bound to the post detail activity; onBackStackChanged has an empty
 * body, so no action follows a back-stack change.
 */
package zaldero.cn.user.ui;

class PostDetailDismissListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    PostDetailDismissListener(PostDetailFragmentActivity activity) {
        this.activity = activity;
    }

    public void onBackStackChanged() {
    }

    final PostDetailFragmentActivity activity;
}
