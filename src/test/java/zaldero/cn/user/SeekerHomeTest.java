package zaldero.cn.user;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The job seeker's home: its tabs, the exit, the "我的" summary and the about tab. */
@RunWith(RobolectricTestRunner.class)
public class SeekerHomeTest extends AppTestSupport {

	private HomeActivity openHome() {
		logIn(account("mobile", "1380000" + (1000 + server.store.users.size()), "secret", "0"));
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private int color(HomeActivity home, int tabId) {
		return ((TextView) home.findViewById(tabId)).getCurrentTextColor();
	}

	@Test
	public void tabsFollowTapsBackTwiceExitsAndPushIdIsStored() throws Exception {
		HomeActivity home = openHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		int selected = home.getResources().getColor(R.color.explore_tab_selected);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(selected, color(home, R.id.company_tab));

		int[] tabs = { R.id.company_tab, R.id.message_tab, R.id.publish_tab, R.id.bbs_tab, R.id.mine_tab };
		for (int i = tabs.length - 1; i >= 0; i--) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, color(home, tabs[j]) == selected);
			}
		}
		pager.setCurrentItem(3);
		assertEquals(selected, color(home, R.id.bbs_tab));

		assertFalse(PrefsHelper.getSettingValue(app, 16).isEmpty());
		assertEquals(PushAgent.getInstance(app).getRegistrationId(), PrefsHelper.getSettingValue(app, 16));

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", latestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
