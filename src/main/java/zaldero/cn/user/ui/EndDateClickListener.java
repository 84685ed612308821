/*
 * Confirms the end-date dialog. With the checkbox ticked it stores "0" for end year and month and
 * shows the ongoing label; otherwise it stores and shows the padded picker date the same way as
 * the start-date listener.
 */
package zaldero.cn.user.ui;

class EndDateClickListener implements android.view.View.OnClickListener {

	final EduEditActivity activity;

	private final android.widget.CheckBox checkBox;

	private final zaldero.cn.picker.DatePicker picker;

	EndDateClickListener(EduEditActivity activity, android.widget.CheckBox checkBox, zaldero.cn.picker.DatePicker picker) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.picker = picker;
	}

	@Override
	public void onClick(android.view.View v) {

		if (checkBox.isChecked()) {
			// The "0" pair matches the list loader, which treats an end year of 0 as ongoing.
			activity.endYear = "0";
			activity.endMonth = "0";

			activity.endDateText.setText("至今");
		} else {
			String year = String.valueOf(picker.getYear());

			String month = null;

			if (picker.getMonth() + 1 < 10) {
				month = "0" + (picker.getMonth() + 1);
			} else {
				month = String.valueOf((picker.getMonth() + 1));
			}

			activity.endYear = year;
			activity.endMonth = month;

			activity.endDateText.setText(year + "-" + month );
		}
		activity.dialog.dismiss();
 	}
}
