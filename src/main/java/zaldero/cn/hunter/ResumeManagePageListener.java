/*
 * Back stack listener tied to the resume manage activity; each change to the fragment back stack
 * is received and ignored.
 */
package zaldero.cn.hunter;

class ResumeManagePageListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener
{
    final ResumeManageActivity activity;

    ResumeManagePageListener(ResumeManageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged()
    {
    }
}
