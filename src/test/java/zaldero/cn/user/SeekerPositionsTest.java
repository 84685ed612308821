/*
 * Drives the seeker's position screens end to end under Robolectric against the test server's
 * in-memory store. Each test seeds hunters, client companies and positions through the store,
 * opens real activities, and checks what their lists and fields show and which records the taps
 * leave behind. A small set of helpers turns list views into strings, with each TextView's text
 * followed by "|", so that rows, footers and names compare as plain text. Failure cases point the
 * zaldero.server system property at port 1 of the loopback address, which the requests cannot
 * reach, and one test points it back at server.url() to continue.
 */
package zaldero.cn.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.common.model.SearchFilter;
import zaldero.cn.database.SearchHistoryDao;
import zaldero.cn.user.ui.ApplyActivity;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.user.ui.PostDetailFragmentActivity;
import zaldero.cn.user.ui.SearchPostListActivity;
import zaldero.cn.user.ui.WhoSeeMeDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Positions as the job seeker finds them: the home list, the search, the detail and applying. */
@RunWith(RobolectricTestRunner.class)
public class SeekerPositionsTest extends AppTestSupport {
	/**
	 * One day in milliseconds, 86,400,000. The trailing L makes the product a long, so daysAgo *
	 * DAY in position() is also computed as a long.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	/** The server's data start empty for each test, as on a fresh server. */
	@Before
	public void emptyStore() {
		clearStore();
	}

	/** A live position, as /mobile/hunter/position/save leaves it, published daysAgo days ago. */
	private Map<String, String> position(Map<String, String> customer, String name, String place, String function,
			int salary1, int salary2, int daysAgo, int hits) {
		// Every position gets the same fixed fields. Only the name, place, function, salary range,
		// age in days and hit count vary, and those are what the list orders and search filters
		// are checked against.
		Map<String, String> p = new HashMap<String, String>();
		String[][] fields = { { "customerId", customer.get("id") }, { "positionName", name }, { "functionId", function },
				{ "dept", "研发部" }, { "report", "总监" }, { "subordinates", "3" }, { "jobPlaceId", place }, { "num", "2" },
				{ "begDate", "2026-12-01" }, { "endDate", "2027-03-01" }, { "responsabilities", "负责" + name + "的工作" },
				{ "qualifications", "本科以上" }, { "salary1", "" + salary1 }, { "salary2", "" + salary2 },
				{ "salaryInfo", "基本工资" }, { "socialSecurity", "国家标准" }, { "liveInfo", "公积金" },
				{ "holiday", "年假" }, { "workYear1", "3" }, { "workYear2", "5" }, { "age1", "25" }, { "age2", "35" },
				{ "degreeId", "4" }, { "fullTimeFlag", "0" }, { "major", "" }, { "language", "3" }, { "others", "" } };
		for (String[] field : fields) {
			p.put(field[0], field[1]);
		}
		// createDate and updateDate are epoch milliseconds stored as strings. For daysAgo 3 that
		// is now minus 259,200,000, so a smaller daysAgo means a newer position.
		String date = String.valueOf(System.currentTimeMillis() - daysAgo * DAY);
		p.put("userId", customer.get("userId"));
		// State "0" is the live state. The first test puts "2" on one position to show that it is
		// left out.
		p.put("state", "0");
		p.put("createDate", date);
		p.put("updateDate", date);
		p.put("hits", "" + hits);
		// The returned map is the record the store serves. Tests later put values into it, such as
		// a state, or read it back, such as hits, and see the server side.
		return server.store.add("positions", p);
	}

	/** A seeker's rating of the hunter, as the evaluation leaves the comment. */
	private void rate(Map<String, String> hunter, String stars) {
		// The comment is created by the store and then filled in place. Both star fields get the
		// same value, for example 2.0 for li and 5.0 for wang in the first test.
		Map<String, String> comment = server.store.newComment("1", hunter.get("userId"), "1");
		comment.put("professionalStars", stars);
		comment.put("attitudeStars", stars);
		comment.put("replyDate", String.valueOf(System.currentTimeMillis()));
	}

	/** What each row of the list shows, its texts joined by "|". */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// The adapter's count includes header and footer rows, so the loop starts after the
		// headers and stops before the footers. With one header, three positions and one footer,
		// it reads indexes 1 to 3.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// A null convertView makes the adapter build a fresh row rather than reuse one on
			// screen.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	private static String texts(View view) {
		// Works depth-first. A TextView, EditText included, yields its text plus "|", a group
		// yields its children's texts in child order, and any other view yields "". A row with
		// texts A and B under nested layouts becomes "A|B|".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** What the list's footer shows. */
	private static String footer(ListView list) {
		// Takes the adapter's last item as the footer, for example "共3个职位|" or the net_error text
		// plus "|".
		return texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
	}

	/** The position names of the rows, in order. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (String row : rows(list)) {
			// Keeps the text before the first "|", which is the row's first TextView and holds the
			// position name in these lists. A row with no text at all makes indexOf return -1, and
			// substring then throws.
			names.add(row.substring(0, row.indexOf('|')));
		}
		return names;
	}

	private HomeActivity openHome() {
		return homeController().get();
	}

	private ActivityController<HomeActivity> homeController() {
		// The phone number is derived from the store's user count. For example, 2 users give
		// 13700001002.
		loggedInAccount("mobile", "1370000" + (1000 + server.store.users.size()), "secret", "0");
		// setup() creates, starts and resumes the activity and makes it visible, so the home
		// list's first request is already under way when the test reads it.
		return Robolectric.buildActivity(HomeActivity.class).setup();
	}

	/** Taps a child row of the picker popup that is showing (an AreaPicker or PositionPicker). */
	private void pickInPopup(int group, int child) {
		// Reads the latest popup window that the application shadow recorded. Both picker kinds
		// are expected to hold their expandable list under area_list_view.
		ExpandableListView list = (ExpandableListView) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.area_list_view);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// The child view is built by the adapter and clicked directly, so the popup doesn't need
		// to be laid out or expanded first.
		adapter.getChildView(group, child, false, null, list).performClick();
		idle();
	}

	/** Fills the search form of the home's search tab and starts the search; returns the list screen. */
	private SearchPostListActivity search(HomeActivity home, String keyword) throws Exception {
		((EditText) home.findViewById(R.id.search_input)).setText(keyword);
		home.findViewById(R.id.search_btn).performClick();
		// Robolectric records started intents rather than launching them, so the list screen is
		// built here from the same intent, which carries the search.
		Intent intent = waitForStartedActivity();
		assertEquals(SearchPostListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SearchPostListActivity.class, intent).setup().get();
	}

	/** Scrolls the list to its end, as the finger does, and lets it settle. */
	private static void scrollToEnd(ListView list) {
		// Selecting the last item, the footer, brings the list's end into view. The main looper
		// then runs 100 ms of queued work.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
		// setSelection reports no scroll state, so the list's scroll listener is called with
		// SCROLL_STATE_IDLE directly, as when a finger's scroll comes to rest.
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private void sortBy(HomeActivity home, int order) {
		// order is the row index in the sort dialog. The first test's expectations show 0 as
		// newest first, 1 as highest pay (labelled 高薪职位), 2 as most hits and 3 as the hunter's
		// rating.
		home.findViewById(R.id.post_sort_text).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView sorts = (ListView) dialog.findViewById(R.id.dialog_content_listview);
		clickItem(sorts, order);
		// Picking a row must also dismiss the dialog.
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void homeListsLivePositionsInFourOrdersRefreshesAndOpensOne() throws Exception {
		Map<String, String> li = hunterAccount("li", "li猎头"), wang = hunterAccount("wang", "wang猎头");
		rate(li, "2.0");
		rate(wang, "5.0");
		Map<String, String> acme = clientCompany(li, "云帆科技", "1", "5"), bank = clientCompany(wang, "恒信银行", "3", "1");
		position(acme, "Java工程师", "0301", "0101", 20, 50, 3, 40);
		position(bank, "客户经理", "0101", "0202", 10, 30, 1, 5);
		position(acme, "产品经理", "0302", "0102", 40, 80, 2, 10);
		// Published today with the highest pay and hits, this position would lead three of the
		// orders if it were listed. State 2 keeps it out, so the footer counts 3.
		position(acme, "已暂停职位", "0301", "0101", 90, 99, 0, 99).put("state", "2");

		HomeActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.post_listview);
		waitFor(() -> footer(list).equals("共3个职位|"));
		// Newest first: 客户经理 (1 day), 产品经理 (2 days), Java工程师 (3 days).
		assertEquals(List.of("客户经理", "产品经理", "Java工程师"), names(list));
		String first = rows(list).get(0);
		// The row for place 0101 with salary 10 to 30 is expected to read 北京 and 10-30万, and to
		// name its company.
		assertTrue(first, first.contains("北京|") && first.contains("10-30万|") && first.contains("恒信银行|"));

		sortBy(home, 1);
		waitFor(() -> names(list).get(0).equals("产品经理"));
		// By pay: 40-80, then 20-50, then 10-30.
		assertEquals(List.of("产品经理", "Java工程师", "客户经理"), names(list));
		assertEquals("高薪职位", ((TextView) home.findViewById(R.id.post_sort_text)).getText().toString());
		sortBy(home, 2);
		waitFor(() -> names(list).get(0).equals("Java工程师"));
		// By hits: 40, then 10, then 5.
		assertEquals(List.of("Java工程师", "产品经理", "客户经理"), names(list));
		sortBy(home, 3);
		waitFor(() -> names(list).get(0).equals("客户经理"));
		// By rating: wang's 5.0 puts 恒信银行's position ahead of li's two positions, which are rated
		// 2.0.
		assertEquals(List.of("客户经理", "Java工程师", "产品经理"), names(list));

		sortBy(home, 0);
		waitFor(() -> names(list).equals(List.of("客户经理", "产品经理", "Java工程师")));
		// Stored after the list has loaded, so only the pull-down refresh can bring it in.
		// Published now, it leads the newest-first order and the footer rises to 4.
		Map<String, String> fresh = position(bank, "风控专员", "0201", "0301", 15, 25, 0, 0);
		pullDown(list, 1500);
		waitFor(() -> footer(list).equals("共4个职位|"));
		assertEquals("风控专员", names(list).get(0));

		// Index 1 opens the fresh first position, so one header sits before the data rows. The
		// started detail is identified by its postId extra.
		clickItem(list, 1);
		Intent detail = waitForStartedActivity();
		assertEquals(PostDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(fresh.get("id"), detail.getStringExtra("postId"));
	}

	@Test
	public void homeListShowsAFailedRequest() throws Exception {
		// The home list's first request fails, so the footer shows the net_error text and there
		// are no data rows.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		HomeActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.post_listview);
		waitFor(() -> footer(list).equals(home.getString(R.string.net_error) + "|"));
		assertEquals(0, rows(list).size());
	}

	@Test
	public void searchByKeywordAndFiltersPagesKeepsHistoryRerunsAndClearsIt() throws Exception {
		Map<String, String> acme = clientCompany(hunterAccount("sun", "sun猎头"), "云帆科技", "1", "5");
		for (int i = 0; i < 12; i++) {
			// Twelve matches with alternating places 0301 and 0302, top salaries 30 to 41, and
			// ages of 0 to 11 days. Java工程师0 is therefore the newest and Java工程师11 the oldest.
			position(acme, "Java工程师" + i, i % 2 == 0 ? "0301" : "0302", "0101", 20, 30 + i, i, 0);
		}
		// Each of these four differs from the matches in one field (place, function, salary range
		// or name) and is expected to be filtered out.
		position(acme, "北京工程师", "0101", "0101", 20, 40, 0, 0);
		position(acme, "销售工程师", "0301", "0201", 20, 40, 0, 0);
		position(acme, "低薪工程师", "0301", "0101", 5, 15, 0, 0);
		position(acme, "会计", "0301", "0101", 20, 40, 0, 0);

		copyDictionary();
		ActivityController<HomeActivity> controller = homeController();
		HomeActivity home = controller.get();
		home.findViewById(R.id.message_tab).performClick();
		home.findViewById(R.id.area_row).performClick();
		// Group 2, child 0 of the area picker reads 广东. The twelve results show that it covers
		// both 0301 and 0302.
		pickInPopup(2, 0);
		assertEquals("广东", text(home, R.id.area_text));
		home.findViewById(R.id.category_row).performClick();
		pickInPopup(1, 1);
		assertEquals("软件工程师", text(home, R.id.category_text));
		home.findViewById(R.id.min_salary_row).performClick();
		pickRow(3);
		assertEquals("20万元", text(home, R.id.min_salary_text));

		SearchPostListActivity results = search(home, "工程师");
		ListView list = (ListView) results.findViewById(R.id.setting_listview);
		waitFor(() -> footer(list).equals("加载更多|"));
		// The first page holds 10 of the 12 matches, followed by a load-more footer.
		assertEquals(10, names(list).size());
		assertEquals("Java工程师0", names(list).get(0));
		// The second-page request goes to an unreachable address. The footer reports the error and
		// the first page stays.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		scrollToEnd(list);
		waitFor(() -> footer(list).equals(results.getString(R.string.net_error) + "|"));
		assertEquals(10, names(list).size());
		// Back on the real server, the same scroll loads the last 2 rows, and the footer says
		// everything is loaded.
		System.setProperty("zaldero.server", server.url());
		scrollToEnd(list);
		waitFor(() -> footer(list).equals("已全部加载|"));
		assertEquals(12, names(list).size());
		assertEquals("Java工程师11", names(list).get(11));

		// Pausing and resuming the home redraws the saved history. It shows one entry: the keyword
		// in quotes, then category, area and minimum pay, then the count of 12.
		controller.pause().resume();
		LinearLayout history = (LinearLayout) home.findViewById(R.id.result_container);
		assertEquals(1, history.getChildCount());
		assertEquals("\"工程师\"+软件工程师+广东+20万元|12个职位|", texts(history.getChildAt(0)));

		history.getChildAt(0).performClick();
		Intent again = waitForStartedActivity();
		// The rerun carries the saved SearchFilter. Its getCompany and getSchool are expected to
		// return 0300 and 0101.
		SearchFilter filter = (SearchFilter) again.getSerializableExtra("search");
		assertEquals("工程师", filter.getKeyword());
		assertEquals("0300", filter.getCompany());
		assertEquals("0101", filter.getSchool());
		SearchPostListActivity rerun = Robolectric.buildActivity(SearchPostListActivity.class, again).setup().get();
		ListView rerunList = (ListView) rerun.findViewById(R.id.setting_listview);
		// The rerun shows the same first page of 10.
		waitFor(() -> names(rerunList).size() == 10);

		// Clearing empties both the history on screen and the SearchHistoryDao records.
		home.findViewById(R.id.clear).performClick();
		assertEquals(0, history.getChildCount());
		assertEquals(0, new SearchHistoryDao(app).getAll().size());
	}

	@Test
	public void searchShowsNoMatchRefusesMaxBelowMinAndShowsAFailedRequest() throws Exception {
		position(clientCompany(hunterAccount("qian", "qian猎头"), "恒信银行", "3", "1"), "客户经理", "0101", "0202", 10, 30, 1, 5);
		HomeActivity home = openHome();
		home.findViewById(R.id.message_tab).performClick();
		home.findViewById(R.id.min_salary_row).performClick();
		pickRow(5);
		home.findViewById(R.id.max_salary_row).performClick();
		pickRow(2);
		home.findViewById(R.id.search_btn).performClick();
		// A maximum from row 2 below the minimum from row 5 is refused with a toast, and no search
		// screen is started.
		assertEquals("请重新选择最高年薪", latestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		home.findViewById(R.id.max_salary_row).performClick();
		pickRow(0);
		// With the maximum back at row 0, the search runs. The only stored position, 客户经理 at 10 to
		// 30, is still expected to be left out, giving the no-match footer.
		SearchPostListActivity none = search(home, "经理");
		ListView list = (ListView) none.findViewById(R.id.setting_listview);
		waitFor(() -> footer(list).equals("暂无符合条件的职位|"));
		assertEquals(0, names(list).size());

		// The same search against an unreachable address ends in the net_error footer.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		SearchPostListActivity failed = search(home, "经理");
		ListView failedList = (ListView) failed.findViewById(R.id.setting_listview);
		waitFor(() -> footer(failedList).equals(failed.getString(R.string.net_error) + "|"));
	}

	private PostDetailFragmentActivity openDetail(Intent intent) throws Exception {
		PostDetailFragmentActivity detail = Robolectric.buildActivity(PostDetailFragmentActivity.class, intent).setup()
				.get();
		// The position name filling in is taken as the sign that the detail request has finished.
		waitFor(() -> !text(detail, R.id.position_common_desc).isEmpty());
		return detail;
	}

	@Test
	public void detailShowsPositionCompanyAndHunterAppliesOnceAndShares() throws Exception {
		Map<String, String> li = hunterAccount("li", "li猎头");
		Map<String, String> acme = clientCompany(li, "云帆科技", "1", "5");
		Map<String, String> java = position(acme, "Java工程师", "0301", "0101", 20, 50, 3, 40);
		position(acme, "产品经理", "0302", "0102", 40, 80, 2, 10);
		Map<String, String> seeker = account("mobile", "13700009999", "secret", "0");
		logIn(seeker);

		PostDetailFragmentActivity detail = openDetail(
				new Intent(app, PostDetailFragmentActivity.class).putExtra("postId", java.get("id")));
		assertEquals("Java工程师", text(detail, R.id.position_common_desc));
		assertEquals("云帆科技有限公司", text(detail, R.id.company_label));
		assertEquals("20-50万/年", text(detail, R.id.salary));
		assertEquals("广州", text(detail, R.id.place));
		assertEquals("软件工程师", text(detail, R.id.function));
		assertEquals("3-5年", text(detail, R.id.experience));
		assertEquals("25-35岁", text(detail, R.id.age));
		assertEquals("本科", text(detail, R.id.degree));
		assertEquals("英语", text(detail, R.id.language));
		// Opening the detail raised the stored hits from 40 to 41, and the map read here is the
		// stored record.
		assertEquals("41", java.get("hits")); // a read counts for the hot order

		detail.findViewById(R.id.button_apply).performClick();
		waitFor(() -> "职位申请成功".equals(latestToast()));
		assertEquals(1, server.store.records("applications").size());
		Map<String, String> application = server.store.records("applications").get(0);
		assertEquals(seeker.get("userId"), application.get("userId"));
		assertEquals(java.get("id"), application.get("positionId"));
		assertEquals(li.get("userId"), application.get("hunterId"));
		// The application links the seeker, the position and the hunter who owns the client
		// company, with replyState 0.
		assertEquals("0", application.get("replyState"));
		// A second tap is refused and stores nothing.
		detail.findViewById(R.id.button_apply).performClick();
		waitFor(() -> "您已经申请过该职位".equals(latestToast()));
		assertEquals(1, server.store.records("applications").size());

		detail.findViewById(R.id.button_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		// With no 微信 app present, sharing ends in a toast, and the dialog still closes.
		button(share.getWindow().getDecorView(), "微信").performClick();
		assertEquals("请安装微信", latestToast());
		assertTrue(!share.isShowing());

		detail.findViewById(R.id.tabview2).performClick();
		// The company tab fills in after its own request, so the test waits for the label before
		// reading the other fields.
		waitFor(() -> text(detail, R.id.wl_tv_company_label).equals("云帆科技有限公司"));
		assertEquals("民营", text(detail, R.id.wl_tv_company_type));
		assertEquals("100-499人", text(detail, R.id.wl_tv_company_size));
		assertEquals("计算机/互联网", text(detail, R.id.wl_tv_company_industry));
		assertEquals("云帆科技是一家成长中的公司。", text(detail, R.id.wl_tv_company_desc));

		detail.findViewById(R.id.tabview3).performClick();
		// The hunter tab's list view exists only after the tab is shown, so the test waits for the
		// view before waiting for its rows.
		waitFor(() -> detail.findViewById(R.id.other_post_list) != null);
		ListView others = (ListView) detail.findViewById(R.id.other_post_list);
		waitFor(() -> names(others).size() == 2);
		assertEquals(List.of("Java工程师", "产品经理"), names(others));
		assertEquals("li猎头", text(detail, R.id.userName));
		// Index 3 is the 产品经理 row. Tapping it reloads this same detail screen with that position.
		clickItem(others, 3);
		waitFor(() -> text(detail, R.id.position_common_desc).equals("产品经理"));
		assertEquals("40-80万/年", text(detail, R.id.salary));
	}

	@Test
	public void detailOpensFromWhoViewedMeAForumLinkAndMyApplications() throws Exception {
		Map<String, String> li = hunterAccount("zhou", "zhou猎头");
		Map<String, String> java = position(clientCompany(li, "云帆科技", "1", "5"), "Java工程师", "0301", "0101", 20, 50,
				3, 40);
		Map<String, String> seeker = loggedInAccount("mobile", "13700008888", "secret", "0");

		WhoSeeMeDetailActivity viewer = Robolectric.buildActivity(WhoSeeMeDetailActivity.class,
				new Intent(app, WhoSeeMeDetailActivity.class).putExtra("hunterId", li.get("userId"))).setup().get();
		ListView posts = (ListView) viewer.findViewById(R.id.lv_yours_common);
		waitFor(() -> names(posts).size() == 1);
		// Index 2 opens the hunter's single position, and the started intent is fed straight into
		// a detail screen.
		clickItem(posts, 2);
		assertEquals("Java工程师", text(openDetail(waitForStartedActivity()), R.id.position_common_desc));

		android.os.Bundle link = new android.os.Bundle(); // as the forum's position links put it
		link.putString("postId", java.get("id"));
		link.putString("website", "");
		assertEquals("Java工程师", text(openDetail(new Intent(app, PostDetailFragmentActivity.class).putExtras(link)),
				R.id.position_common_desc));

		deal("applications", seeker, java, System.currentTimeMillis()); // as applying leaves it
		ApplyActivity applications = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		ListView applied = (ListView) applications.findViewById(R.id.list_job);
		waitFor(() -> names(applied).size() == 1);
		clickItem(applied, 1);
		// My applications opens the detail for a result with request code 101. Leaving by the back
		// button finishes it with result code 100.
		ShadowActivity.IntentForResult opened = shadowOf(applications).getNextStartedActivityForResult();
		assertEquals(101, opened.requestCode);
		PostDetailFragmentActivity fromApplications = openDetail(opened.intent);
		assertEquals("Java工程师", text(fromApplications, R.id.position_common_desc));
		fromApplications.findViewById(R.id.button_sub_back).performClick();
		assertTrue(fromApplications.isFinishing());
		assertEquals(100, shadowOf(fromApplications).getResultCode());
	}

	@Test
	public void applyingShowsAFailedRequest() throws Exception {
		Map<String, String> java = position(clientCompany(hunterAccount("wu", "wu猎头"), "云帆科技", "1", "5"), "Java工程师", "0301", "0101",
				20, 50, 3, 40);
		logIn(account("mobile", "13700007777", "secret", "0"));
		PostDetailFragmentActivity detail = openDetail(
				new Intent(app, PostDetailFragmentActivity.class).putExtra("postId", java.get("id")));
		// The failure is switched on after the detail has loaded, so only the apply request fails.
		// It shows 网络错误 and stores no application.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		detail.findViewById(R.id.button_apply).performClick();
		waitFor(() -> "网络错误".equals(latestToast()));
		assertEquals(0, server.store.records("applications").size());
	}
}
