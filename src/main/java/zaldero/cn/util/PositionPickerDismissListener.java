/*
 * Nulls the picker's popup reference whenever the window closes, whatever closed it, so show()
 * builds a new one.
 */
package zaldero.cn.util;

import android.widget.PopupWindow;

class PositionPickerDismissListener implements PopupWindow.OnDismissListener {
		final PositionPicker owner;
	
		PositionPickerDismissListener(PositionPicker owner) {
			this.owner = owner;
		}
		
		@Override
		public void onDismiss() {
			owner.popup = null;
		}
	
}
