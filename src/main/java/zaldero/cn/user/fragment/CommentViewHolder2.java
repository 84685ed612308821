/*
 * Caches the views of one inflated comment row, so that CommentAdapter2 can rebind a recycled row
 * from its tag without looking the views up again.
 */
package zaldero.cn.user.fragment;

import android.widget.Button;
import android.widget.TextView;

class CommentViewHolder2 {
    TextView titleView;
    TextView nameView;
    Button replyButton;
    Button publicButton;
    Button hideButton;
    TextView dateView;
    TextView statusView;
    final CommentAdapter2 adapter;

    CommentViewHolder2(CommentAdapter2 adapter) {
        this.adapter = adapter;
    }
}
