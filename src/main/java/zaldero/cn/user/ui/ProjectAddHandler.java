/*
 * Main-thread handler for the project screen: on message 0 it shows a guide popup whose dismissal
 * reloads the projects through ProjectAddCallback. It ignores every other message.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.util.GuidePopup;

class ProjectAddHandler extends Handler {

	final ProjectActivity activity;

	ProjectAddHandler(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			GuidePopup guidePopup = new GuidePopup(activity);
			guidePopup.setListener(new ProjectAddCallback(this));
			guidePopup.show();
			break;

		default:
			break;
		}
	}
}
