/*
 * Caches a project row's title and subtitle views, so recycled rows skip findViewById.
 */
package zaldero.cn.user.ui;

import android.widget.TextView;

class ProjectViewHolder {

	final ProjectActivity activity;

	ProjectViewHolder(ProjectActivity activity) {
		this.activity = activity;
	}

	TextView title;
	TextView subtitle;
}
