/*
 * Keeps currentPage on the send-post screen in step with the emoji pager. EmojiItemClickListener
 * uses that value to work out the emoji index. The scroll callbacks do nothing.
 */
package zaldero.cn.bbs;

class PagerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	PagerPageChangeListener(BBsSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int value) {
	}
	
	final BBsSendPostActivity activity;
}
