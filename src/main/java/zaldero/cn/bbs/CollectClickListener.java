/*
 * Reacts to a tap on the post row's collect icon. A logged-in user triggers `refreshQuotes` when
 * the captured collected flag is "1" and `refreshPosts` otherwise. Others get a short login
 * warning and the login screen.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.Toast;

import zaldero.cn.R;

class CollectClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final String collected;

    CollectClickListener(PostListAdapter adapter, String collected) {
        this.adapter = adapter;
        this.collected = collected;
    }

    public void onClick(View v) {
        if (this.adapter.activity.isLoggedIn()) {
            // `collected` was read when the row was bound, so it reflects the flag at that time
            // rather than any later change.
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
