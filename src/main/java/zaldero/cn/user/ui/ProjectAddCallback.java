/*
 * When the guide popup is dismissed, this starts a new ProjectLoadTask on the handler's activity,
 * which reloads the project list.
 */
package zaldero.cn.user.ui;

import zaldero.cn.util.DismissListener;

class ProjectAddCallback implements DismissListener {

	final ProjectAddHandler handler;

	ProjectAddCallback(ProjectAddHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDismiss() {
		ProjectLoadTask task = new ProjectLoadTask(handler.activity);
		task.execute();
	}

}
