/*
 * Handles the detail button on a reply row. For a logged-in user the row's `ZhiyouPostDetail` is
 * passed to the activity's `setReplyTarget`. Otherwise a short login warning is shown and the
 * login screen opens.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.Toast;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouPostDetail;

class DetailClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final ZhiyouPostDetail detail;

    DetailClickListener(PostListAdapter adapter, ZhiyouPostDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    public void onClick(View arg0) {
        if (this.adapter.activity.isLoggedIn()) {
            this.adapter.activity.setReplyTarget(this.detail);
        } else {
            Toast.makeText(this.adapter.context, this.adapter.activity.getString(R.string.warning_login_confirm), 0).show();
            this.adapter.activity.goToLogin();
        }
    }
}
