/*
 * Click handler that flips the activity's salary toggle and keeps three shared fields in step: the
 * boolean state, the "0"/"1" flag string and the selected look of the check view.
 */
package zaldero.cn.hunter;

import android.view.View;

class CommEditToggleListener implements View.OnClickListener {
    final CommEditActivity activity;

    CommEditToggleListener(CommEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.salaryChecked) {
            this.activity.salaryFlag = "0";
            this.activity.salaryCheck.setSelected(false);
            this.activity.salaryChecked = false;
        } else {
            this.activity.salaryFlag = "1";
            this.activity.salaryCheck.setSelected(true);
            this.activity.salaryChecked = true;
        }
    }
}
