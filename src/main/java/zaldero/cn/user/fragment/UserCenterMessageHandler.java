/*
 * Dispatches loader results to UserCenterFragment, closing the loading dialog first for every
 * message. Codes 1 and 7 come from successful profile and resume-refresh requests. Codes 2 and 5
 * carry an error text in obj, and 3 means a network failure.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.ui.dialog.MessageDialog;

import org.json.JSONObject;

class UserCenterMessageHandler extends Handler {
	final UserCenterFragment fragment;

	UserCenterMessageHandler(UserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.dismissLoading();
		switch (msg.what) {
		case 1:
			fragment.showProfile((JSONObject) msg.obj);
			break;
		case 2:
		case 5:
			fragment.showToast(msg.obj.toString());
			break;
		case 3:
			fragment.showToast(fragment.getString(R.string.error_http));
			break;
		case 7:
			new MessageDialog(fragment.getActivity()).show(
					"刷新简历成功");
			String timeStr = "";
			// The refresh time is cut to its first 10 characters, as showProfile does for the
			// profile's update label.
			if (msg.obj.toString().length() > 10) {
				timeStr = msg.obj.toString().substring(0, 10);
			} else {
				timeStr = msg.obj.toString();
			}
			fragment.updateTimeText.setText("更新时间：" + timeStr);
			break;
		}
	}
}
