/*
 * Builds the guide pages from the string arrays, gives the last page a visible start button, and
 * puts the pages in a ViewPager with a dot indicator. A tap on the button closes the guide, and it
 * opens the login screen first when the "flag" extra was true.
 */
package zaldero.cn.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.common.LoginActivity;

/**
 * 新手引导：几页引导，最后一页的按钮结束引导。首次启动时（extra flag为true）接着打开登录界面，
 * 从“关于”打开时（flag为false）只关闭引导。
 */
public class ZalderoGuideActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * TITLES and TEXTS are read with the same index, so they must have the same length; TITLES
	 * sets the number of pages.
	 */
	private static final int[] TITLES = { R.string.guide_title_1, R.string.guide_title_2,
			R.string.guide_title_3 };
	private static final int[] TEXTS = { R.string.guide_text_1, R.string.guide_text_2,
			R.string.guide_text_3 };

	private boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// A missing extra reads as false, which only closes the guide.
		flag = getIntent().getBooleanExtra("flag", false);

		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < TITLES.length; i++) {
			View page = View.inflate(this, R.layout.welcomeviewpager, null);
			((TextView) page.findViewById(R.id.welcome_header)).setText(TITLES[i]);
			((TextView) page.findViewById(R.id.welcome_text_1)).setText(TEXTS[i]);
			// Only the last page's button is shown and wired to onClick.
			if (i == TITLES.length - 1) {
				View startButton = page.findViewById(R.id.guideStart);
				startButton.setVisibility(View.VISIBLE);
				startButton.setOnClickListener(this);
			}
			pages.add(page);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.guidePages);
		// The adapter must be set before setViewPager, because the indicator reads the page count
		// from it.
		pager.setAdapter(new GuidePagerAdapter(pages));
		((CirclePageIndicator) findViewById(R.id.guideIndicator)).setViewPager(pager);
	}

	@Override
	public void onClick(View v) {
		if (flag) {
			// Login is started before finish(), so it takes the place of the guide.
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}

	/**
	 * Holds views built in advance, and uses each view as its own page key.
	 */
	static class GuidePagerAdapter extends PagerAdapter {
		private final List<View> pages;

		GuidePagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key from instantiateItem is the view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same View objects are added again whenever a page comes back into range.
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view when it leaves range; the list keeps it for later reuse.
			container.removeView((View) object);
		}
	}
}
