/*
 * Caches a single-choice row's icon and label views; it is stored as the row's tag for reuse.
 */
package zaldero.cn.util;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final SingleChoiceAdapter adapter;

	ImageView icon;

	TextView label;

	ViewHolder(SingleChoiceAdapter adapter) {
		this.adapter = adapter;
	}
}
