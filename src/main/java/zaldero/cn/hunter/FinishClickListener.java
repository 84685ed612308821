/*
 * Click handler that closes the preview-resume activity it holds, leaving that screen.
 */
package zaldero.cn.hunter;

import android.view.View;

//返回
class FinishClickListener implements View.OnClickListener
{
    final PreviewResumeActivity activity;

    FinishClickListener(PreviewResumeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
