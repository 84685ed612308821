/*
 * Holds a list row's three text views so that recycled rows skip the view lookups.
 */
package zaldero.cn.user.fragment;

import android.widget.TextView;

class PostFilterViewHolder {
	final PostFilterAdapter adapter;
	TextView placeView;
	TextView salaryView;
	TextView titleView;

	PostFilterViewHolder(PostFilterAdapter postfilteradapter) {
		adapter = postfilteradapter;
	}
}
