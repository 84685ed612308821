/*
 * Clears the picker's popup reference whenever the window closes, so the next show() builds a
 * fresh popup.
 */
package zaldero.cn.util;

import android.widget.PopupWindow;

class AreaPickerDismissListener implements PopupWindow.OnDismissListener {
		final AreaPicker owner;
	
		AreaPickerDismissListener(AreaPicker owner) {
			this.owner = owner;
		}
		
		@Override
		public void onDismiss() {
			owner.popup = null;
		}
		
}
