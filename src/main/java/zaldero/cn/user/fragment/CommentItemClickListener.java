/*
 * Opens EvaluateActivity for one row of the comment list when its details button is tapped,
 * passing the comment id and user name from the Candidate at the captured position.
 */
package zaldero.cn.user.fragment;

import android.content.Intent;
import android.view.View;

import zaldero.cn.common.model.Candidate;
import zaldero.cn.user.ui.EvaluateActivity;

class CommentItemClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private int position;

	public CommentItemClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.fragment.activity11, EvaluateActivity.class);
		// The Candidate's name holds the comment id and phone holds the user name, as set by
		// CommentLoadThread; items is read at click time, so the position must still be valid in
		// the current list.
		intent.putExtra("id", ((Candidate) this.adapter.fragment.items.get(position)).getName());
		intent.putExtra("username", ((Candidate) this.adapter.fragment.items.get(position)).getPhone());
		this.adapter.fragment.startActivity(intent);
	}
}
