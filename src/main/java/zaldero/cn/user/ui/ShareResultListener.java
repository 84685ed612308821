/*
 * Turns share callbacks into ShareDialog toasts: an error asks to retry later, completion says
 * sharing is done, and a cancel shows nothing.
 */
package zaldero.cn.user.ui;

import org.json.JSONObject;

import com.tencent.tauth.UiError;

import zaldero.cn.util.TencentListener;

class ShareResultListener implements TencentListener {

	final ShareDialog dialog;

	ShareResultListener(ShareDialog sbdDiag) {
		this.dialog = sbdDiag;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError e) {
		dialog.showToast("发生错误，请稍候重试");
	}

	@Override
	public void onComplete(JSONObject response) {
		dialog.showToast("分享完成");
	}

}
