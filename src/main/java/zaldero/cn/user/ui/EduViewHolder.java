/*
 * Caches a row's four text views so that EduListAdapter avoids repeated lookups on recycled rows.
 */
package zaldero.cn.user.ui;

class EduViewHolder {

	final EduBackgroundActivity activity;

	EduViewHolder(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	android.widget.TextView schoolView;

	android.widget.TextView majorView;

	android.widget.TextView periodView;

	android.widget.TextView degreeView;
}
