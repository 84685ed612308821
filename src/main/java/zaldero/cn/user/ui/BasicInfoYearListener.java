package zaldero.cn.user.ui;

import android.view.View;

/**
 * Confirm button of the start-work-year dialog: shows the picked year and closes the dialog, as
 * BasicInfoDateListener does for the birth date.
 */
class BasicInfoYearListener implements View.OnClickListener {

	final BasicInfoActivity activity;

	BasicInfoYearListener(BasicInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.educationText.setText(String.valueOf(activity.yearPicker.getYear()));
		activity.dialog.dismiss();
	}

}
