/*
 * Confirm handler for a project's end date, with two outcomes. If the checkbox is checked, the end
 * year and month are both stored as "0" and the text shows a fixed label. Otherwise the picker's
 * year and padded month are stored and shown as year-month. The dialog closes in either case.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.widget.CheckBox;

import zaldero.cn.picker.DatePicker;

class EndDateListener implements View.OnClickListener {

	final ProjectEditActivity activity;
	private final CheckBox checkBox;
	private final DatePicker picker;

	EndDateListener(ProjectEditActivity activity, CheckBox checkBox, DatePicker picker) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			// ProjectSaveThread sends these zeros as-is, and ProjectLoadTask shows an end year of
			// 0 as an open-ended range.
			activity.endYear = "0";
			activity.endMonth = "0";
			activity.endTimeText.setText("至今");
		} else {
			String yearStr = String.valueOf(picker.getYear());
			String monthStr;
			if ((picker.getMonth() + 1) < 10) {
				monthStr = "0" + (picker.getMonth() + 1);
			} else {
				monthStr = (picker.getMonth() + 1) + "";
			}
			activity.endYear = yearStr;
			activity.endMonth = monthStr;
			activity.endTimeText.setText(yearStr + "-" + monthStr);
		}
		activity.datePickerDialog.dismiss();
	}

}
