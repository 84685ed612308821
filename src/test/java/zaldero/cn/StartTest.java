/*
 * Checks the routes the splash screen takes from SplashActivity to the next screen. The first
 * start leads through the guide pages to login. Later starts lead to LoginActivity, HomeActivity
 * or HeadHunterFragmentActivity, depending on preferences. Each call to launch() builds a fresh
 * splash screen, and preferences written by one step stay in place for the next.
 */
package zaldero.cn;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zaldero.cn.common.LoginActivity;
import zaldero.cn.database.DictionaryDao;
import zaldero.cn.hunter.HeadHunterFragmentActivity;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.welcome.ZalderoGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	/**
	 * Returns the first started intent whose action is not ACTION_MAIN, or null if the splash
	 * screen started nothing else.
	 */
	private Intent launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds of simulated time let the splash screen's delayed work run, after which it
		// must be finishing.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		while (next != null && Intent.ACTION_MAIN.equals(next.getAction())) {
			next = shadowOf(app).getNextStartedActivity(); // the launcher shortcut
		}
		return next;
	}

	@Test
	public void firstStartShowsGuideThenLogin() {
		// On a first start the guide opens, and the database built from the dictionary must
		// already answer getCities().
		Intent guide = launch();
		assertEquals(ZalderoGuideActivity.class.getName(), guide.getComponent().getClassName());
		assertNotNull("dictionary copied", new DictionaryDao(app).getCities());

		ZalderoGuideActivity activity = Robolectric.buildActivity(ZalderoGuideActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
		// Jumps straight to the last page, without smooth scrolling, so that page's view exists.
		// The ViewPager holds only some pages as children, so the loop clicks guideStart wherever
		// it is visible among them.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(activity.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View start = pager.getChildAt(i).findViewById(R.id.guideStart);
			if (start.getVisibility() == View.VISIBLE) {
				start.performClick();
			}
		}
		assertEquals(LoginActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartOpensLoginOrTheHomeOfTheUser() {
		// Writing first_guide false into the zaldero_cn preferences skips the guide, so the first
		// launch() goes to login.
		app.getSharedPreferences("zaldero_cn", 0).edit().putBoolean("first_guide", false).commit();
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

		// Same preferences, two more launches: settings 3 and 7 at "0" lead to HomeActivity, and
		// changing 7 alone to "1" leads to HeadHunterFragmentActivity.
		PrefsHelper.setSettingValue(app, 3, "0");
		PrefsHelper.setSettingValue(app, 7, "0");
		assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
		PrefsHelper.setSettingValue(app, 7, "1");
		assertEquals(HeadHunterFragmentActivity.class.getName(), launch().getComponent().getClassName());
	}
}
