/*
 * Routes worker-thread replies to HunterInfoFragment on this handler's thread. Every message first
 * dismisses the loading indicator, then what selects the action: a network-error toast, locking
 * after a successful submit, a toast of obj's text, or applyInfo with a JSONObject.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import zaldero.cn.R;

import org.json.JSONObject;

class HunterInfoHandler extends Handler {

	final HunterInfoFragment fragment;

	HunterInfoHandler(HunterInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.dismissLoading();
		switch (msg.what) {
		case -1:
			fragment.showToast(fragment.getString(R.string.network_error));
			break;
		// Locks the same controls as state 2 in applyInfo, but with its own status text.
		case 0: // 提交认证成功
			fragment.showToast("提交认证成功，请等待审核");
			fragment.statusText.setText("认证正在审核中，请耐心等候！");
			fragment.phoneRow.setClickable(false);
			fragment.companyName.setEnabled(false);
			fragment.jobRow.setClickable(false);
			fragment.portraitView.setClickable(false);
			fragment.portraitRow.setClickable(false);
			fragment.submitButton.setVisibility(View.GONE);
			break;
		case 1: // 错误
		case 2:
			fragment.showToast(msg.obj.toString());
			break;
		case 3:
			fragment.applyInfo((JSONObject) msg.obj);
			break;
		case 4:
			fragment.showToast(msg.obj.toString());
			break;
		}
	}
}
