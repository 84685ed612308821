/*
 * Keeps the ",其他" entry of the activity's shared leave text in step with a check box: checking
 * appends it and unchecking removes its first occurrence.
 */
package zaldero.cn.hunter;

import android.widget.CompoundButton;

class OtherCheckListener2 implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final PublishPosActivity activity;

    OtherCheckListener2(PublishPosActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // The delete end is the start plus 3, the length of ",其他", so only that entry is removed.
        if(flag)
            activity.textBuffer.append(",其他");
        else if(activity.textBuffer.indexOf(",其他") >= 0)
            activity.textBuffer.delete(activity.textBuffer.indexOf(",其他"), activity.textBuffer.indexOf(",其他") + 3);
    }
}
