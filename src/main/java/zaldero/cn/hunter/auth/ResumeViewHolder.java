/*
 * Caches one resume row's five text views; ResumeAdapter stores it as the row tag and reuses it
 * for recycled rows.
 */
package zaldero.cn.hunter.auth;

import android.widget.TextView;

class ResumeViewHolder {
	TextView nameView, infoView, dateView, positionView, stateView;
	final HunterCommentFragment owner;

	ResumeViewHolder(HunterCommentFragment owner) {
		super();
		this.owner = owner;
	}
}
