/*
 * Handles work-experience save and edit results. After loading is dismissed, what 0 returns
 * RESULT_OK and finishes the activity, 1 and 2 toast msg.obj, and 3 toasts the no_response string.
 */
package zaldero.cn.user.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

class WEEditHandler extends Handler {

	final WEEditActivity activity;

	WEEditHandler(WEEditActivity weUnit) {
		super();
		this.activity = weUnit;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		switch (msg.what) {
		case 0:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 1:
		case 2:
			activity.showToast(msg.obj.toString());
			break;
		case 3: 
			activity.showToast(activity.getString(R.string.no_response));
			break;
		}
	}
	
}
