/*
 * Calls shareToWeibo, then dismisses the ShareDialog's dialog and nulls that field, so it must be
 * reassigned before another click.
 */
package zaldero.cn.user.ui;

import android.view.View;

class ShareDialogDismissListener implements View.OnClickListener {

	final ShareDialog dialog;
	
	ShareDialogDismissListener(ShareDialog sdDiag) {
		dialog = sdDiag;
	}
	
	@Override
	public void onClick(View v) {
		dialog.shareToWeibo();
		dialog.dialog.dismiss();
		dialog.dialog = null;
	}
	
}
