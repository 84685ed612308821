/*
 * Handles a click that copies the picker's year and zero-padded month into the edit activity's
 * start fields, shows them as year-month text, then closes the activity's option dialog.
 */
package zaldero.cn.user.ui;

import android.view.View;

import zaldero.cn.picker.DatePicker;

class WorkDatePickListener implements View.OnClickListener {

	private final DatePicker picker;

	final WEEditActivity activity;

	WorkDatePickListener(WEEditActivity weUnit, DatePicker datePicker) {
		this.activity = weUnit;
		this.picker = datePicker;
	}

	@Override
	public void onClick(View v) {
		String year = String.valueOf(picker.getYear());
		String month = "";
		// One is added to the picker month, so 8 yields "09" and 11 yields "12".
		if (picker.getMonth() + 1 < 10) {
			month = "0" + (picker.getMonth() + 1);
		} else {
			month = String.valueOf(picker.getMonth() + 1);
		}
		activity.startYear = year;
		activity.startMonth = month;
		activity.startDateText.setText(year+"-"+month);
		activity.optionDialog.dismiss();
	}

}
