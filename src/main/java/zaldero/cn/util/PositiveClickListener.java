/*
 * Confirm button handler for ConfirmDialog: dismisses the dialog first, then calls onPositive if a
 * callback was supplied.
 */
package zaldero.cn.util;

import android.app.Dialog;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	private final ConfirmCallback listener;

	private final Dialog dialog;

	PositiveClickListener(Dialog dialog, ConfirmCallback listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		if (listener != null) {
			listener.onPositive();
		}
	}
}
