/*
 * Handles a tap on a reply row's reply button in the post detail list. A logged-in user has the
 * row's position stored on the activity and `doPostAction` started with code 8 and the reply's
 * apply id. Anyone else gets a short login warning and is sent to log in.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.Toast;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouPostDetail;

class ApplyReplyClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final ZhiyouPostDetail detail;
    private final int position;

    ApplyReplyClickListener(PostListAdapter adapter, int position, ZhiyouPostDetail detail) {
        this.adapter = adapter;
        this.position = position;
        this.detail = detail;
    }

    public void onClick(View arg0) {
        if (this.adapter.activity.isLoggedIn()) {
            this.adapter.activity.selectedPosition = this.position;
            this.adapter.activity.doPostAction(8, this.detail.getApplyId());
            return;
        }
        Toast.makeText(this.adapter.context, this.adapter.activity.getString(R.string.warning_login_confirm), 0).show();
        this.adapter.activity.goToLogin();
    }
}
