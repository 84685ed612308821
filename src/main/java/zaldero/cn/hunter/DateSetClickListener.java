/*
 * Click handler that reads the activity's date picker, formats its value as year-month-day with a
 * zero-padded month and day, writes it into the deadline field and then closes the picker dialog.
 */
package zaldero.cn.hunter;

import android.view.View;

//设置截止时间
class DateSetClickListener implements android.view.View.OnClickListener
{
    final PublishPosActivity activity;

    DateSetClickListener(PublishPosActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        //初始化年
        String year = String.valueOf(activity.datePicker.getYear());
        //初始化月
        String month;
        // The picker month is treated as zero-based, so 1 is added before padding; e.g. index 2
        // becomes "03", and index 10 becomes "11" with no padding.
        if(activity.datePicker.getMonth() + 1 < 10)
            month = "0" + (activity.datePicker.getMonth() + 1);
        else
            month = String.valueOf(activity.datePicker.getMonth() + 1);
        //初始化日
        String day;
        if(activity.datePicker.getDay() < 10)
            day = "0" + activity.datePicker.getDay();
        else
            day = String.valueOf(activity.datePicker.getDay());
        //设置截止日期框
        activity.deadlineText.setText((new StringBuilder()).append(year).append("-").append(month).append("-").append(day).toString());
        //关闭日期选择框
        activity.pickerDialog.dismiss();
    }
}
