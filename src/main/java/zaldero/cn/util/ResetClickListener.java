/*
 * Reset footer handler for the single-choice picker: reports position 0 to the callback, if one
 * was given, and then closes the dialog.
 */
package zaldero.cn.util;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final PickerDialog owner;

	private final OnItemSelectListener callback;

	ResetClickListener(PickerDialog owner, OnItemSelectListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (callback != null) {
			callback.onItemSelected(0);
		}
		owner.dismiss();
	}
}
