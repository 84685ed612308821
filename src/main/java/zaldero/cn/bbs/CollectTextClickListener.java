/*
 * Same handling as `CollectClickListener`, attached to the collect label beside the icon on the
 * post row. Logged-in users trigger `refreshQuotes` for a flag of "1" and `refreshPosts`
 * otherwise; others are warned and sent to log in.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.Toast;

import zaldero.cn.R;

class CollectTextClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final String collected;

    CollectTextClickListener(PostListAdapter adapter, String collected) {
        this.adapter = adapter;
        this.collected = collected;
    }

    public void onClick(View v) {
        if (this.adapter.activity.isLoggedIn()) {
            // Comparing against the literal first keeps a null flag from throwing; null takes the
            // `refreshPosts` path.
            if ("1".equals(this.collected)) {
                this.adapter.activity.refreshQuotes();
            } else {
                this.adapter.activity.refreshPosts();
            }
        } else {
            Toast.makeText(this.adapter.context, this.adapter.activity.getString(R.string.warning_login_confirm), 0).show();
            this.adapter.activity.goToLogin();
        }
    }
}
