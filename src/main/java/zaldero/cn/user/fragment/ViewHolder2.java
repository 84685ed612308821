/*
 * Holds one rating row's six views for RatingAdapter, which stores the holder as the row's tag so
 * recycled rows can reuse them.
 */
package zaldero.cn.user.fragment;

import android.widget.TextView;

import zaldero.cn.widget.ColoredRatingBar;

class ViewHolder2 {
	TextView nameView;
	ColoredRatingBar attitudeBar;
	ColoredRatingBar serviceBar;
	TextView tagView;
	TextView jobView;
	TextView placeView;
	final RatingAdapter adapter;

	ViewHolder2(RatingAdapter adapter) {
		this.adapter = adapter;
	}
}
