/*
 * Calls shareToWeChat only when isWeChatInstalled is true and otherwise asks for it to be
 * installed; in both cases the dialog is dismissed and cleared.
 */
package zaldero.cn.user.ui;

import android.view.View;

class WeChatInstallClickListener implements View.OnClickListener {

	final ShareDialog dialog;
	
	WeChatInstallClickListener(ShareDialog wDiag) {
		dialog = wDiag;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.isWeChatInstalled()) {
			dialog.shareToWeChat();
		} else {
			dialog.showToast("请安装微信");
		}
		dialog.dialog.dismiss();
		dialog.dialog = null;
	}
	
}
