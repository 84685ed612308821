/*
 * Caches the text views and details button of one comment row, so CommentAdapter can rebind a
 * recycled row without looking its views up again.
 */
package zaldero.cn.user.fragment;

import android.widget.Button;
import android.widget.TextView;

class CommentViewHolder {
	final CommentAdapter adapter;
	TextView positionText;
	TextView salaryText;
	TextView userNameText;
	TextView companyText;
	Button viewButton;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
