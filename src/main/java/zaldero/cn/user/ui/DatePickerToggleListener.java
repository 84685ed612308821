/*
 * Couples a checkbox to the date picker: while the box is checked the picker is disabled, and
 * unchecking it enables the picker again.
 */
package zaldero.cn.user.ui;

import android.widget.CompoundButton;

import zaldero.cn.picker.DatePicker;

class DatePickerToggleListener implements CompoundButton.OnCheckedChangeListener {

	final ProjectEditActivity activity;
	private final DatePicker picker;

	DatePickerToggleListener(ProjectEditActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		picker.setEnable(!isChecked);
	}

}
