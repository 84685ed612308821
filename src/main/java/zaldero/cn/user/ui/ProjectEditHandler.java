/*
 * Handles project save results on the main thread. It always hides the progress first. Code 0
 * finishes with result -1 (RESULT_OK), code 3 shows the network error, and codes 1 or 2 show the
 * carried text.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

class ProjectEditHandler extends Handler {

	final ProjectEditActivity activity;

	ProjectEditHandler(ProjectEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		switch (msg.what) {
		case 0:
			activity.setResult(-1);
			activity.finish();
			break;
		case 3:
			activity.showMessage(activity.getString(R.string.message_network_error));
			break;
		case 1:
		case 2:
			activity.showMessage(msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
