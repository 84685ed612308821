/*
 * Closes the owning AreaPicker on any click; it serves as the cancel control in tap mode.
 */
package zaldero.cn.util;

import android.view.View;

class AreaPickerCloseListener implements View.OnClickListener {
		final AreaPicker owner;
	
		AreaPickerCloseListener(AreaPicker owner) {
			this.owner = owner;
		}
		
		@Override
		public void onClick(View v) {
			owner.dismiss();
		}
}
