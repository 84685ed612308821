/*
 * Holds the four text views and action button of one cell_position row, found once and kept as its
 * tag.
 */
package zaldero.cn.hunter.adapter;

import android.widget.TextView;

import zaldero.cn.widget.CircleButton;

class PositionViewHolder {
	final PositionAdapter adapter;
	TextView titleView;
	TextView dateView;
	TextView subtitleView;
	CircleButton actionButton;
	TextView statusView;
	PositionViewHolder(PositionAdapter adapter) {
		this.adapter = adapter;
	}
}
