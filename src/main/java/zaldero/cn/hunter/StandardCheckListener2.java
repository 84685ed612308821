/*
 * Keeps "国家标准" at the front of the activity's shared leave text: checking inserts it at index 0,
 * and unchecking removes its first occurrence, 4 characters long.
 */
package zaldero.cn.hunter;

import android.widget.CompoundButton;

class StandardCheckListener2 implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final PublishPosActivity activity;

    StandardCheckListener2(PublishPosActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
            activity.textBuffer.insert(0, "国家标准");
        else if(activity.textBuffer.indexOf("国家标准") >= 0)
            activity.textBuffer.delete(activity.textBuffer.indexOf("国家标准"), activity.textBuffer.indexOf("国家标准") + 4);
    }
}
