/*
 * Confirms the end date of a work entry from the option dialog and then closes the dialog. A
 * checked current-work box stores 0 as end year and month and shows 至今; otherwise the picker's
 * date is stored and shown.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.widget.CheckBox;

import zaldero.cn.picker.DatePicker;

class CurrentWorkCheckListener implements View.OnClickListener {
	
	final WEEditActivity activity;
	private final CheckBox checkBox;
	private final DatePicker picker;
	
	CurrentWorkCheckListener(WEEditActivity weUnit, CheckBox cbox, DatePicker datePicker) {
		this.activity = weUnit;
		this.checkBox = cbox;
		this.picker = datePicker;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			activity.endYear = "0";
			activity.endMonth = "0";
			activity.endDateText.setText("至今");
		} else {
			String year = String.valueOf(picker.getYear());
			String month = "";
			// getMonth is zero-based and the result is padded to two digits: 2 becomes 03, 11
			// becomes 12.
			if (picker.getMonth() + 1 < 10) {
				month = "0" + (picker.getMonth() + 1);
			} else {
				month = String.valueOf(picker.getMonth() + 1);
			}
			activity.endYear = year;
			activity.endMonth = month;
			activity.endDateText.setText(year+"-"+month);
		}
		activity.optionDialog.dismiss();
	}

}
