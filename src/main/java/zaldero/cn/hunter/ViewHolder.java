/*
 * Caches the three views of one service row so ServiceAdapter can reuse them without repeated
 * findViewById calls.
 */
package zaldero.cn.hunter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView selectIcon;
	TextView nameView;
	ImageView checkIcon;
	final ServiceAdapter adapter;

	ViewHolder(ServiceAdapter adapter) {
		this.adapter = adapter;
	}
}
