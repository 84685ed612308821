/*
 * Main-thread handler for project list messages, using the what codes that ProjectDeleteThread
 * sends. It always hides the progress first. Codes 1 and 2 show the carried text, code 3 shows the
 * network error, and code 6 refreshes the adapter and shows the message as a toast.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

class ProjectMessageHandler extends Handler {

	final ProjectActivity activity;

	ProjectMessageHandler(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		switch (msg.what) {
		case 1:
		case 2:
			activity.showMessage(msg.obj.toString());
			break;
		case 3:
			activity.showMessage(activity.getString(R.string.message_network_error));
			break;
		case 6: {
			activity.projectAdapter.notifyDataSetChanged();
			AppCleaner.makeText(activity, msg.obj.toString(), ToastType.SHORT).show();
		}
			break;
		default:
			break;
		}
	}
}
