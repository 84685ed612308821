/*
 * Only a page selection has an effect; both scroll callbacks are empty, so drag progress and
 * scroll-state changes leave the activity unchanged.
 */
package zaldero.cn.user.ui;

import android.support.v4.view.ViewPager;

/** Keeps the shown emoji page in pageIndex (bbs.PagerPageChangeListener). */
class EmojiPageListener implements ViewPager.OnPageChangeListener {

	final SharePositionToBBS activity;

	EmojiPageListener(SharePositionToBBS activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// ViewPager positions start at 0, so the first page stores 0.
		activity.pageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
