/*
 * Calls shareToQQ, then dismisses the ShareDialog's dialog and clears that field, which must be
 * set again before the next click.
 */
package zaldero.cn.user.ui;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {

	final ShareDialog dialog;

	ShareDialogClickListener(ShareDialog sdDiag) {
		this.dialog = sdDiag;
	}

	@Override
	public void onClick(View v) {
		dialog.shareToQQ();
		dialog.dialog.dismiss();
		dialog.dialog = null;
	}
	
}
