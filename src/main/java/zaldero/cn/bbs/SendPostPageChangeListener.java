/*
 * Records the index of the selected ViewPager page in SendPostActivity.currentPage. The scroll and
 * scroll-state callbacks are left empty.
 */
package zaldero.cn.bbs;

class SendPostPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final SendPostActivity activity;
    
    SendPostPageChangeListener(SendPostActivity sendpostactivity)
    {
        activity = sendpostactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        activity.currentPage = i;
    }
}
