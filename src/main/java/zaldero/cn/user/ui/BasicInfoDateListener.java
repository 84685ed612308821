/*
 * Confirm-button click handler for a date dialog: it reads the year and month from the activity's
 * picker, writes them as year-month into the birth text and then closes the dialog.
 */
package zaldero.cn.user.ui;

import android.view.View;

class BasicInfoDateListener implements View.OnClickListener{
	
	final BasicInfoActivity activity;

	BasicInfoDateListener(BasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String year = String.valueOf(activity.datePicker.getYear());
		String month;
		// The code adds 1 to the picker's month and pads values below 10 with a zero, so a picker
		// month of 2 becomes "03".
		if ((activity.datePicker.getMonth()+1) < 10) {
			month = "0" + (activity.datePicker.getMonth() + 1);
		} else {
			month = (activity.datePicker.getMonth() + 1) + "";
		}
		activity.birthText.setText(year+"-"+month);
		activity.dialog.dismiss();
		
	}

}
