/*
 * Writes the date chosen in the activity's picker into dateText as year-month-day and closes the
 * picker dialog; PosUpdateTask later sends this text as endDate.
 */
package zaldero.cn.hunter;

import android.view.View;

class DateConfirmListener implements View.OnClickListener {
	final PosEditActivity activity;

	DateConfirmListener(PosEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String year = String.valueOf(this.activity.datePicker.getYear());
		String month;
		// The month value gets one added and is then padded to two digits, so a value of 2 becomes
		// "03" and 11 becomes "12"; the day is padded the same way without the added one.
		if (this.activity.datePicker.getMonth() + 1 < 10)
			month = "0" + (this.activity.datePicker.getMonth() + 1);
		else {
			month = new StringBuilder(String.valueOf(this.activity.datePicker.getMonth() + 1)).toString();
		}
		String day;
		if (this.activity.datePicker.getDay() < 10)
			day = "0" + this.activity.datePicker.getDay();
		else {
			day = new StringBuilder(String.valueOf(this.activity.datePicker.getDay())).toString();
		}
		this.activity.dateText.setText(new StringBuilder(String.valueOf(year)).append("-").append(month).append("-").append(day).toString());
		this.activity.pickerDialog.dismiss();
	}
}
