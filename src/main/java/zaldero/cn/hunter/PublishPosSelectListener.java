/*
 * Records the index picked in a value selector as the activity's current step, then refreshes the
 * title, which runs after the step is stored.
 */
package zaldero.cn.hunter;

import zaldero.cn.widget.OnValueSelectedListener;

class PublishPosSelectListener implements OnValueSelectedListener
{
    final PublishPosActivity activity;

    PublishPosSelectListener(PublishPosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int i)
    {
        activity.currentStep = i;
        activity.updateTitle();
    }
}
