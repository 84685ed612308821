/*
 * Confirm handler for a project's start date: it formats the picker's year and month (month plus
 * 1, padded to two digits), stores both on the activity, shows them as year-month and closes the
 * dialog.
 */
package zaldero.cn.user.ui;

import android.view.View;

import zaldero.cn.picker.DatePicker;

class BeginDateListener implements View.OnClickListener {

	final ProjectEditActivity activity;
	private final DatePicker picker;

	BeginDateListener(ProjectEditActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		String bY = String.valueOf(picker.getYear());
		String bM;
		if ((picker.getMonth() + 1) < 10) {
			bM = "0" + (picker.getMonth() + 1);
		} else {
			bM = (picker.getMonth() + 1) + "";
		}
		// These padded strings are what ProjectSaveThread later sends as beginYear and beginMonth.
		activity.startYear = bY;
		activity.startMonth = bM;
		activity.startTimeText.setText(bY + "-" + bM);
		activity.datePickerDialog.dismiss();
	}

}
