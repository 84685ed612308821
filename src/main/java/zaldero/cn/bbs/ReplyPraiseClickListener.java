/*
 * Handles the praise label on a reply row. If a logged-in user has already praised the reply
 * ("1"), a warning toast shows and nothing is sent. Otherwise the tapped view is stored on the
 * activity as `praiseText`, tagged with the current count, and then `submitQuoteReply` runs with
 * the reply id and row position. Users who are not logged in are sent to log in.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouPostDetail;

class ReplyPraiseClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final ZhiyouPostDetail detail;
    private final int position;

    ReplyPraiseClickListener(PostListAdapter adapter, ZhiyouPostDetail detail, int position) {
        this.adapter = adapter;
        this.detail = detail;
        this.position = position;
    }

    public void onClick(View v) {
        if (this.adapter.activity.isLoggedIn()) {
            if ("1".equals(this.detail.getReplyIsPraised())) {
                Toast.makeText(this.adapter.context, this.adapter.activity.getString(R.string.warning_reply_praise), 0).show();
                return;
            }
            // The cast holds because `PostListAdapter` attaches this listener only to
            // `praiseCount`, which is a `TextView`.
            this.adapter.activity.praiseText = (TextView) v;
            // The tag is set before `submitQuoteReply` runs, so the old count is already on the
            // view by the time the request starts.
            this.adapter.activity.praiseText.setTag(this.detail.getReplyPraisedCount());
            this.adapter.activity.submitQuoteReply(this.detail.getApplyId(), this.position);
            return;
        }
        Toast.makeText(this.adapter.context, this.adapter.activity.getString(R.string.warning_login_confirm), 0).show();
        this.adapter.activity.goToLogin();
    }
}
