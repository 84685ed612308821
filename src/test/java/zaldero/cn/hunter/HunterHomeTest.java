/*
 * Tests the hunter home screen through the helpers of HunterTestSupport. The first test checks
 * that tab colours follow the pager whether it moves by a tap or by setCurrentItem, that a first
 * back press only warns and a second one finishes, and that setting 16 is filled once home is up.
 * The second test seeds thirteen seekers and pages them, refreshes by pulling down, loads the rest
 * and opens a resume.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zaldero.cn.R;
import zaldero.cn.common.PreviewResumeActivity;
import zaldero.cn.hunter.auth.HunterListFragment;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HunterHomeTest extends HunterTestSupport {

	private static int color(TextView tab) {
		return tab.getCurrentTextColor();
	}

	@Test
	public void tabsByTapAndSwipeDoubleBackExitsAndPushIdStored() {
		hunter();
		HeadHunterFragmentActivity home = home().get();
		assertFalse(PrefsHelper.getSettingValue(app, 16).isEmpty());
		ViewPager pager = (ViewPager) home.findViewById(R.id.frame_main_content);
		TextView first = (TextView) home.findViewById(R.id.tab_one);
		TextView second = (TextView) home.findViewById(R.id.tab_two);
		int selected = home.getResources().getColor(R.color.tab_text_selected);
		assertEquals(selected, color(first));

		second.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(selected, color(second));
		assertEquals(home.getResources().getColor(R.color.tab_text), color(first));

		// Moving the pager directly stands for a swipe, and tab five must take the selected
		// colour.
		pager.setCurrentItem(4, true); // where a swipe ends
		assertEquals(selected, color((TextView) home.findViewById(R.id.tab_five)));
		assertFalse(selected == color(second));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only warns.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", latestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	private static View footer(ListView list) {
		// The footer is the adapter's last item, built afresh here.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static String footerText(ListView list) {
		return ((TextView) footer(list).findViewById(R.id.pull_to_load_text)).getText().toString();
	}

	@Test
	public void talentListPagesRefreshesAndOpensAResume() throws Exception {
		for (int i = 1; i <= 13; i++) {
			seeker("人才" + i, "0101", "0101", "2015");
		}
		hunter();
		HeadHunterFragmentActivity home = home().get();
		ListView list = (ListView) home.findViewById(R.id.hunter_list);
		// One page of twelve talents plus a header row and the footer row.
		waitFor(() -> list.getAdapter().getCount() == 12 + 2);
		assertEquals("人才13", itemText(list, 0, R.id.title));
		assertEquals("( 北京 | 软件工程师 )", itemText(list, 0, R.id.subtitle));
		assertEquals("15000元/月", itemText(list, 0, R.id.price));
		assertEquals("计算机/互联网", itemText(list, 0, R.id.status));
		assertEquals("加载更多", footerText(list));

		Map<String, String> newest = seeker("新人才", "0301", "0201", "2010");
		// The returned seeker map is edited after seeding, and the new salary of 0 shows as 面议.
		newest.put("expectedSalary", "0");
		// The header row must be visible before pullDown can refresh.
		list.scrollListBy(-list.getHeight()); // up to the header row
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		pullDown(list, 400);
		waitFor(() -> "新人才".equals(itemText(list, 0, R.id.title)));
		assertEquals("面议", itemText(list, 0, R.id.price));
		// The refresh reloads only the first page: 新人才, then 人才13 down to 人才3 at row 11.
		assertEquals("人才3", itemText(list, 11, R.id.title));

		// The tag follows the FragmentPagerAdapter pattern of pager id and page position, here
		// page 0.
		HunterListFragment talents = (HunterListFragment) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.frame_main_content + ":0");
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// Scroll state 0, the idle state, after reaching the footer starts loading the next page.
		talents.onScrollStateChanged(list, 0); // the scroll stops at the footer
		waitFor(() -> list.getAdapter().getCount() >= 14 + 2);
		assertEquals("人才2", itemText(list, 12, R.id.title));
		assertEquals("人才1", itemText(list, 13, R.id.title));
		assertEquals("已全部加载", footerText(list));

		// Adapter position 1 is the first talent because the header takes position 0, so the
		// resume opened is the newest seeker's.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent preview = waitForStartedActivity();
		assertEquals(PreviewResumeActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(newest.get("userId"), preview.getStringExtra("userInfoId"));
	}
}
