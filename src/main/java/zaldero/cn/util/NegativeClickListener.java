/*
 * Cancel button handler for ConfirmDialog: dismisses the dialog first, then calls onNegative if a
 * callback was supplied.
 */
package zaldero.cn.util;

import android.app.Dialog;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	
	private final Dialog dialog;

	private final ConfirmCallback listener;

	NegativeClickListener(Dialog dialog, ConfirmCallback listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		if (listener != null) {
			listener.onNegative();
		}
	}
}
