/*
 * Holds the text view of a reply row. It is stored in the row's tag so recycled rows skip
 * findViewById.
 */
package zaldero.cn.bbs;

import android.widget.TextView;

/**
 * 回复列表Item ViewHolder
 */
class ReplyViewHolder {

	TextView contentView;

	ReplyViewHolder(ReplyListAdapter replyAdapter) {
		adapter = replyAdapter;
	}
	
	final ReplyListAdapter adapter;
}
