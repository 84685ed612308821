/*
 * Copies a checkbox's state into activity.salaryFlag, 1 when checked and 0 when not;
 * PresentStatuSaveThread later sends that value as salaryFlag.
 */
package zaldero.cn.user.ui;

import android.widget.CompoundButton;

class SalaryFlagCheckListener implements CompoundButton.OnCheckedChangeListener {

    SalaryFlagCheckListener(PresentStatuActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.salaryFlag = 1;
        } else {
            activity.salaryFlag = 0;
        }
    }

    final PresentStatuActivity activity;
}
