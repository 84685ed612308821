/*
 * Opens EvaluateActivity when a comment row's reply button is tapped, passing that comment's id
 * and user name as extras.
 */
package zaldero.cn.hunter.auth;

import android.content.Intent;
import android.view.View;

import zaldero.cn.hunter.EvaluateActivity;

class CommentClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	public CommentClickListener(CommentAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	private int position;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.evaluateActivity,
				EvaluateActivity.class);
		// The comment is looked up at click time, so position must still be valid in the
		// fragment's list; name holds the comment id and phone the user name, as CommentLoader
		// stores them.
		intent.putExtra("id", adapter.fragment.comments.get(position).getName());
		intent.putExtra("username",
				adapter.fragment.comments.get(position).getPhone());
		adapter.fragment.startActivity(intent);
	}
}
