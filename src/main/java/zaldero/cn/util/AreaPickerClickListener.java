/*
 * Handles the confirm and cancel controls of AreaPicker in confirm mode. Confirm copies the
 * adapter's selected values into the target's text and its selected names into the tag, then
 * closes the popup; cancel only closes it.
 */
package zaldero.cn.util;

import android.view.View;

import zaldero.cn.R;

class AreaPickerClickListener implements View.OnClickListener {
		final AreaPicker owner;
	
		AreaPickerClickListener(AreaPicker owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.confirm_button) {
				if (owner.adapter != null) {
					if (owner.targetView != null) {
						owner.targetView.setText(owner.adapter.getSelectedValues());
						owner.targetView.setTag(owner.adapter.getSelectedNames());
					}
					owner.dismiss();
				}
			} 
			else if (v.getId() == R.id.cancel_header) {	
				owner.dismiss();
			}
		}
}
