/*
 * Keeps the activity's tab selection in step with the pager: each newly selected page index is
 * passed to selectTab, and scroll events are ignored.
 */
package zaldero.cn.hunter;

class HeadHunterPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final HeadHunterFragmentActivity activity;

    HeadHunterPageListener(HeadHunterFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
