/*
 * Holds the name, count and icon views of one cell_tag row.
 */
package zaldero.cn.hunter.adapter;

import android.widget.TextView;

class TagViewHolder {
	final TagAdapter adapter;
	TextView nameView;
	TextView countView;
	TextView iconView;
	TagViewHolder(TagAdapter adapter) {
		this.adapter = adapter;
	}
}
