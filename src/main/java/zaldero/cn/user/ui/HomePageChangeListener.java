/*
 * Keeps HomeActivity's bottom tabs in step with its ViewPager by passing each newly selected page
 * index to selectTab; scroll progress and scroll state changes are ignored.
 */
package zaldero.cn.user.ui;

// 切换时的事件处理
class HomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // 动态修改底部选择
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {

    }
}
