/*
 * Cancel handler in the single-choice picker; closes the dialog without reporting any position to
 * the callback.
 */
package zaldero.cn.util;

import android.view.View;

class SelectorCancelListener implements View.OnClickListener {

	final PickerDialog owner;

	SelectorCancelListener(PickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
