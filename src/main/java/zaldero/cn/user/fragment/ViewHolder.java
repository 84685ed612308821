/*
 * Caches a row's title and subtitle views so PositionAdapter avoids repeated findViewById calls.
 */
package zaldero.cn.user.fragment;

import android.widget.TextView;

class ViewHolder {

	/** The title. */
	TextView title;

	/** The subtitle. */
	TextView subtitle;
	final PositionAdapter adapter;

	ViewHolder(PositionAdapter adapter) {
		this.adapter = adapter;
	}
}
