/*
 * Keeps detail.pagerIndex equal to the selected emoji page; the emoji click listener multiplies it
 * by 17 to find an emoji's index. Scroll callbacks are ignored.
 */
package zaldero.cn.bbs;

class ZhiyouBlockQuestionPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final ZhiyouBlockQuestionDetail detail;
	
	ZhiyouBlockQuestionPageListener(ZhiyouBlockQuestionDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onPageSelected(int position) {
		detail.pagerIndex = position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
