/*
 * Closes the confirmation dialog and starts PublicFlagTask with the comment id, which is held in
 * the item's name, and the publicFlag the parent listener chose. The item is looked up by position
 * when confirm is tapped.
 */
package zaldero.cn.user.fragment;

import android.view.View;

import zaldero.cn.common.model.Candidate;

class DialogConfirmListener implements View.OnClickListener {
    final CommentActionListener parent;

    DialogConfirmListener(CommentActionListener parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        parent.adapter.fragment.dialog.dismiss();
        new PublicFlagTask(this.parent).execute(new String[]{((Candidate) parent.adapter.fragment.items.get(this.parent.position)).getName(), this.parent.publicFlag});
    }
}
