/*
 * Takes PosDetailThread's result: what 0 passes the data object to populateJobInfo, while 1, 2 and
 * 3 carry a text shown as a message. The loading indicator is hidden first in each case.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PosDetailHandler extends Handler {
	final PosEditActivity activity;

	PosDetailHandler(PosEditActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		this.activity.hideLoading();
		switch (msg.what) {
		case 0:
			JSONObject jobInfo = (JSONObject) msg.obj;
			this.activity.populateJobInfo(jobInfo);
			break;
		case 2:
		case 1:
		case 3:
			this.activity.showMessage(msg.obj.toString());
			break;
		}
	}
}
