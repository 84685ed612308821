/*
 * Caches the six text views of one comment row, stored in the row's tag by CommentListAdapter.
 */
package zaldero.cn.hunter.auth;

import android.widget.TextView;

class CommentViewHolder {
	final CommentListAdapter adapter;
	  TextView positionView;
	  TextView dateView;
	  TextView nameView;
	  TextView companyView;
	  TextView statusView;
	  TextView contentView;

	  CommentViewHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
