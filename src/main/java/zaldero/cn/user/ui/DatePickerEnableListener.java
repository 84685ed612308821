/*
 * Disables the end-date picker while the current-work box is checked and enables it again when the
 * box is cleared.
 */
package zaldero.cn.user.ui;

import android.widget.CompoundButton;

import zaldero.cn.picker.DatePicker;

class DatePickerEnableListener implements CompoundButton.OnCheckedChangeListener {

	final WEEditActivity activity;
	private final DatePicker picker;

	DatePickerEnableListener(WEEditActivity weUnit, DatePicker datePicker) {
		this.activity = weUnit;
		this.picker = datePicker;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		picker.setEnable(!isChecked);
	}

}
