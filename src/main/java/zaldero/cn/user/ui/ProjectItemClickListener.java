/*
 * Opens the edit screen for a tapped project. The entity at that position is passed as a
 * Serializable extra with flag "edit", and the screen is started for a result with request code
 * 256. The entity must implement Serializable, or the cast throws.
 */
package zaldero.cn.user.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {

	final ProjectActivity activity;

	ProjectItemClickListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, ProjectEditActivity.class);
		intent.putExtra("prosEntity", (Serializable) activity.projectList.get(position));
		intent.putExtra("flag", "edit");
		activity.startActivityForResult(intent, 256);
	}

}
