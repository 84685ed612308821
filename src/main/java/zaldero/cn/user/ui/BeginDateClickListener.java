/*
 * Confirms the start-date dialog. It reads the picker's year and month, stores them as strings on
 * the edit activity, shows them as year-month and dismisses the shared dialog.
 */
package zaldero.cn.user.ui;

import zaldero.cn.picker.DatePicker;

class BeginDateClickListener implements android.view.View.OnClickListener {

	final EduEditActivity activity;

	private final DatePicker picker;

	BeginDateClickListener(EduEditActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(android.view.View v) {

		String year = String.valueOf(picker.getYear());

		String month = null;

		// The picker month plus one is zero-padded below 10, so a picker month of 7 gives "08".
		if (picker.getMonth() + 1 < 10) {
			month = "0" + (picker.getMonth() + 1);
		} else {
			month = String.valueOf((picker.getMonth() + 1));
		}

		activity.startYear = year;
		activity.startMonth = month;

		activity.startDateText.setText(year + "-" + month);
		activity.dialog.dismiss();
	}
}
