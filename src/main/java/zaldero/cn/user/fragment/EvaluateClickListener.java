/*
 * Opens EvaluateActivity for the comment at this row's position. It passes the comment id from the
 * item's name as the "id" extra and the user name kept in its phone field as "username", both read
 * from the fragment's list at tap time.
 */
package zaldero.cn.user.fragment;

import android.content.Intent;
import android.view.View;

import zaldero.cn.common.model.Candidate;
import zaldero.cn.user.ui.EvaluateActivity;

class EvaluateClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    private int position;

    public EvaluateClickListener(CommentAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.fragment.context, EvaluateActivity.class);
        intent.putExtra("id", ((Candidate) this.adapter.fragment.items.get(this.position)).getName());
        intent.putExtra("username", ((Candidate) this.adapter.fragment.items.get(this.position)).getPhone());
        this.adapter.fragment.startActivity(intent);
    }
}
