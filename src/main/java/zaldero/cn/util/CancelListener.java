/*
 * Click listener that closes its owning PickerDialog, whichever view was clicked.
 */
package zaldero.cn.util;

import android.view.View;

class CancelListener implements View.OnClickListener {
	
	final PickerDialog owner;

	CancelListener(PickerDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View arg0) {
		owner.dismiss();
	}
}
