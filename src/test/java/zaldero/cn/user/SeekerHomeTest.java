/*
 * Tests the job seeker's home under Robolectric, against an emptied server store and a logged-in
 * seeker made by openHome. It covers tab selection by tap and by swipe, the saved push id, and the
 * double back press to exit. It checks the "我的" summary, the resume refresh, the avatar reload on
 * the portrait broadcast, and a failed summary request. The about tab test covers sharing, the
 * pages it opens, the update check, and a logout that clears settings and removes the server's
 * device token.
 */
package zaldero.cn.user;

import android.content.Intent;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.common.AdviceActivity;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.common.SettingCommActivity;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.welcome.ZalderoGuideActivity;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's home: its tabs, the exit, the "我的" summary and the about tab. */
@RunWith(RobolectricTestRunner.class)
public class SeekerHomeTest extends AppTestSupport {

	/** The server's data start empty for each test, as on a fresh server. */
	@Before
	public void emptyStore() {
		// Each test starts from an empty store, so users, records and files from other tests
		// cannot show.
		clearStore();
	}

	/**
	 * The seeker's user map in the store, set by openHome and changed by the tests to shape what
	 * the server returns.
	 */
	private Map<String, String> user;

	private HomeActivity openHome() {
		// The phone number is built from the store's user count, so each account is new; role "0"
		// makes this user a seeker.
		user = loggedInAccount("mobile", "1380000" + (1000 + server.store.users.size()), "secret", "0");
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** A small picture served under the path, as an upload leaves it. */
	private static void upload(String path) {
		server.store.files.put(path, png(4, 4, 0));
	}

	/** Whether Universal Image Loader holds a picture loaded from the url. */
	private static boolean loaded(String url) {
		// The image loader's memory cache keys are the url followed by an underscore and a size,
		// so a prefix match finds the url at any size.
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.startsWith(url + "_")) {
				return true;
			}
		}
		return false;
	}

	private int color(HomeActivity home, int tabId) {
		return ((TextView) home.findViewById(tabId)).getCurrentTextColor();
	}

	@Test
	public void tabsFollowTapsBackTwiceExitsAndPushIdIsStored() throws Exception {
		HomeActivity home = openHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		// A tab counts as selected only when its text has this color.
		int selected = home.getResources().getColor(R.color.explore_tab_selected);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(selected, color(home, R.id.company_tab));

		int[] tabs = { R.id.company_tab, R.id.message_tab, R.id.publish_tab, R.id.bbs_tab, R.id.mine_tab };
		// Tapping from the last tab back to the first changes the page with every tap; after each
		// one, only the tapped tab has the selected color.
		for (int i = tabs.length - 1; i >= 0; i--) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, color(home, tabs[j]) == selected);
			}
		}
		// A swipe of the pager also recolors its tab.
		pager.setCurrentItem(3);
		assertEquals(selected, color(home, R.id.bbs_tab));

		assertFalse(PrefsHelper.getSettingValue(app, 16).isEmpty());
		// Setting 16 holds the push agent's registration id.
		assertEquals(PushAgent.getInstance(app).getRegistrationId(), PrefsHelper.getSettingValue(app, 16));

		// The first back press only shows a toast; a second one finishes the activity.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", latestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void summaryShowsTheResumeRefreshesItAndTheAvatarFollowsAChange() throws Exception {
		HomeActivity home = openHome();
		user.put("userName", "张三");
		user.put("workState", "1");
		// An update date 30 days back, so the refresh is seen to change the shown date to today.
		user.put("updateDate", String.valueOf(System.currentTimeMillis() - 30 * 24 * 3600 * 1000L));
		user.put("imagePath", "/upload/portrait1.png");
		upload("/upload/portrait1.png");
		String before = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(user.get("updateDate"))));

		home.findViewById(R.id.publish_tab).performClick();
		waitFor(() -> text(home, R.id.person_name_textview).equals("张三"));
		assertEquals("更新时间：" + before, text(home, R.id.person_update_time_text));
		assertEquals("完整度28%", text(home, R.id.person_integrity_text));
		// Loading the summary saves the name in setting 9, the userId in setting 8 and the full
		// portrait URL in setting 13.
		assertEquals("张三", PrefsHelper.getSettingValue(app, 9));
		assertEquals(user.get("userId"), PrefsHelper.getSettingValue(app, 8));
		assertEquals("http://www.jobsite.example/upload/portrait1.png", PrefsHelper.getSettingValue(app, 13));
		waitFor(() -> loaded("http://www.jobsite.example/upload/portrait1.png"));

		home.findViewById(R.id.person_refresh_resume_btn).performClick();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		waitFor(() -> "刷新简历成功".equals(latestToast()));
		assertEquals("更新时间：" + today, text(home, R.id.person_update_time_text));
		// The refresh sets the server's updateDate to the current time, within a minute.
		assertTrue(System.currentTimeMillis() - Long.parseLong(user.get("updateDate")) < 60000);

		upload("/upload/portrait2.png"); // a new portrait, as the upload leaves it
		// Stands for a portrait upload: the new URL goes in setting 13, then the broadcast makes
		// the home load it.
		PrefsHelper.setSettingValue(app, 13, "http://www.jobsite.example/upload/portrait2.png");
		app.sendBroadcast(new Intent("zaldero.cn.portrait.MODIFY"));
		waitFor(() -> loaded("http://www.jobsite.example/upload/portrait2.png"));
	}

	@Test
	public void summaryShowsAFailedRequest() throws Exception {
		HomeActivity home = openHome();
		// The server property is set to port 1 on localhost, where the connection fails, so the
		// summary shows the HTTP error and keeps the default name.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		home.findViewById(R.id.publish_tab).performClick();
		waitFor(() -> home.getString(R.string.error_http).equals(latestToast()));
		assertEquals("先生/女士", text(home, R.id.person_name_textview));
	}

	@Test
	public void aboutTabSharesOpensThePagesChecksUpdatesAndLogsOut() throws Exception {
		HomeActivity home = openHome();
		home.findViewById(R.id.mine_tab).performClick();
		home.findViewById(R.id.about_item1).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		// This share dialog has no forum button, and picking QQ closes it even though the app is
		// missing.
		assertFalse(hasText(share.getWindow().getDecorView(), "职友圈"));
		button(share.getWindow().getDecorView(), "QQ").performClick();
		assertEquals("请安装QQ", latestToast());
		assertFalse(share.isShowing());

		// Pairs of view id and the flag extra SettingCommActivity is expected to get.
		int[][] pages = { { R.id.about_item2, 0 }, { R.id.about_item8, 2 }, { R.id.about_item10, 3 },
				{ R.id.about_item11, 4 }, { R.id.about_item12, 5 } };
		for (int[] page : pages) {
			home.findViewById(page[0]).performClick();
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(SettingCommActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(page[1], intent.getIntExtra("flag", -1));
		}
		home.findViewById(R.id.about_item7).performClick();
		Intent guide = shadowOf(app).getNextStartedActivity();
		assertEquals(ZalderoGuideActivity.class.getName(), guide.getComponent().getClassName());
		// The guide opens with its flag extra set to false.
		assertFalse(guide.getBooleanExtra("flag", true));
		home.findViewById(R.id.about_item9).performClick();
		assertEquals(AdviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.check_update_row).performClick();
		waitFor(() -> "已经是最新版本".equals(latestToast()));

		// A device token record tying the forum user to the push id; logout must remove it from
		// the server.
		Map<String, String> token = new HashMap<String, String>(); // as the login's push registration leaves it
		token.put("forumUserId", user.get("forumUserId"));
		token.put("device_tokens", PrefsHelper.getSettingValue(app, 16));
		server.store.records("deviceTokens").add(token);
		PrefsHelper.setSettingValue(app, 9, "张三");
		PrefsHelper.setSettingValue(app, 13, "http://www.jobsite.example/upload/p.png");
		home.findViewById(R.id.about_logout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		// Logout sets setting 3 to "-1", empties settings 9, 13 and 15, and opens the login
		// screen.
		assertEquals("-1", PrefsHelper.getSettingValue(app, 3));
		assertEquals("", PrefsHelper.getSettingValue(app, 9));
		assertEquals("", PrefsHelper.getSettingValue(app, 13));
		waitFor(() -> server.store.records("deviceTokens").isEmpty());
		assertEquals("", PrefsHelper.getSettingValue(app, 15));
	}
}
