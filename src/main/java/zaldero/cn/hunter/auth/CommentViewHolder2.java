/*
 * Caches one comment row's four text views and its reply button; it is kept as the row view's tag
 * so CommentAdapter can rebind recycled rows without lookups.
 */
package zaldero.cn.hunter.auth;

import android.widget.Button;
import android.widget.TextView;

class CommentViewHolder2 {
	TextView nameView, contentView, dateView, infoView;
	Button replyButton;
	final CommentAdapter owner;

	CommentViewHolder2(CommentAdapter owner) {
		super();
		this.owner = owner;
	}
}
