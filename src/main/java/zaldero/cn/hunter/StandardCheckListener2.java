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
            activity.textBuffer.append("国家标准");
        else
            activity.textBuffer.append("");
    }
}
