/*
 * Closes whatever dialog the fragment currently holds in its dialog field, leaving the comment
 * unchanged.
 */
package zaldero.cn.user.fragment;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final CommentActionListener parent;

    DialogCancelListener(CommentActionListener parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        parent.adapter.fragment.dialog.dismiss();
    }
}
