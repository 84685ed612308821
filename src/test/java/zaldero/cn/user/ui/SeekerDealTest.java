/*
 * Tests the seeker's dealings with hunters: applications, hunters who viewed the resume, hunters'
 * recommendations with accept and refuse, and evaluations in both directions. Data is seeded
 * straight into the test server's store by helpers that stamp records with the clock field, which
 * rises by 1000 ms per record, so later records come out newer. A network failure is simulated by
 * pointing the zaldero.server property at an unreachable local port and later back at
 * server.url(). Each paged list must keep its loaded rows and page counter through such a failure
 * and finish loading once the server answers again.
 */
package zaldero.cn.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's applications, the hunters who viewed the resume, and the hunters' recommendations. */
@RunWith(RobolectricTestRunner.class)
public class SeekerDealTest extends AppTestSupport {
	/**
	 * Starts 100 seconds in the past and rises by 1000 ms per deal, view or comment. Seeded
	 * records therefore get distinct, increasing dates that stay before now while fewer than 100
	 * records are stamped in one test.
	 */
	private long clock = System.currentTimeMillis() - 100000;

	/** A live position of the hunter's, for a client company, as the hunter's save leaves it. */
	private Map<String, String> position(Map<String, String> hunter, String name, String company) {
		// Positions use the current clock value without advancing it.
		return livePosition(hunter, company, name, clock);
	}

	/** An application (kind "applications") or a recommendation between the seeker and a position's hunter. */
	private Map<String, String> deal(String kind, Map<String, String> seeker, Map<String, String> position) {
		// The clock is advanced before each deal, so every deal is 1000 ms newer than the previous
		// one; only recommendations are given publicFlag 1.
		Map<String, String> deal = deal(kind, seeker, position, clock += 1000);
		if (kind.equals("recommendations")) {
			deal.put("publicFlag", "1");
		}
		return deal;
	}

	private Map<String, String> seeker() {
		// The number comes from the store's user count: with 3 users it is "139" + 10000003 =
		// 13910000003. Each seeker added in a test therefore gets a distinct mobile number.
		return loggedInAccount("mobile", "139" + (10000000 + server.store.users.size()), "secret", "0");
	}

	/** Scrolls the list to its end and tells the screen, as a fling to the footer does. */
	private static void scrollToEnd(Activity activity, ListView list) {
		// After setSelection and an idle, measure and layout at 480x800 give the list real rows.
		// The activity, cast to OnScrollListener, is then told the scroll went idle; this call
		// triggers loading of the next page.
		list.setSelection(list.getCount() - 1);
		shadowOf(activity.getMainLooper()).idle();
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		((AbsListView.OnScrollListener) activity).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Pulls the list down from its top by far more than its header and lets go. */
	private static void pullDown(ListView list) {
		// Selects the top row and lays the list out, so the 800-pixel pull starts from the first
		// row.
		list.setSelection(0);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		pullDown(list, 800);
	}

	@Test
	public void applicationsArePagedRefreshedAndOpenTheirPosition() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> hunter = hunterAccount("王猎头", "王猎头");
		// Twelve applications make two pages of ten: the first load shows 10 rows and the footer
		// offers more.
		for (int i = 1; i <= 12; i++) {
			deal("applications", seeker, position(hunter, "Java工程师" + i, "云帆科技"));
		}
		ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		waitFor(() -> "加载更多".equals(apply.footerText.getText().toString()));
		assertEquals(10, apply.items.size());
		// The newest application, Java工程师12, is on the first page.
		assertTrue(shows(apply, "Java工程师12"));
		assertTrue(shows(apply, "云帆科技"));
		assertTrue(shows(apply, "广州"));

		// With the server unreachable, loading page two fails. The footer shows net_error and
		// pageNo stays 1, so the next scroll asks for the same page again.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		scrollToEnd(apply, apply.listView);
		waitFor(() -> apply.getString(R.string.net_error).equals(apply.footerText.getText().toString()));
		assertEquals(1, apply.pageNo);
		System.setProperty("zaldero.server", server.url());
		// Once the server answers again, the retry brings the remaining 2 rows, for 12 in all, and
		// the footer reports that everything is loaded.
		scrollToEnd(apply, apply.listView);
		waitFor(() -> "已全部加载".equals(apply.footerText.getText().toString()));
		assertEquals(12, apply.items.size());

		// A new application followed by a pull-down refresh returns the list to its first ten
		// rows. Position 1 opens the newest one, with request code 101 and its positionId as
		// postId.
		Map<String, String> newest = deal("applications", seeker, position(hunter, "架构师", "云帆科技"));
		pullDown(apply.listView);
		waitFor(() -> apply.items.size() == 10 && "加载更多".equals(apply.footerText.getText().toString()));
		apply.listView.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult detail = shadowOf(apply).getNextStartedActivityForResult();
		assertEquals(101, detail.requestCode);
		assertEquals(PostDetailFragmentActivity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(newest.get("positionId"), detail.intent.getStringExtra("postId"));
	}

	@Test
	public void applicationsShowNoneAndAFailedRequest() throws Exception {
		seeker();
		ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		// A seeker with no applications gets the empty message in the footer.
		waitFor(() -> "您还没申请过哦".equals(apply.footerText.getText().toString()));

		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		// A second screen created while the server is unreachable shows net_error in its footer on
		// its first load.
		ApplyActivity offline = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		waitFor(() -> apply.getString(R.string.net_error).equals(offline.footerText.getText().toString()));
	}
	/**
	 * Records one resume view; each call adds its own record, even for a hunter who already viewed
	 * the resume.
	 */
	private void view(Map<String, String> seeker, Map<String, String> hunter) {
		Map<String, String> view = new HashMap<String, String>();
		view.put("userId", seeker.get("userId"));
		view.put("hunterId", hunter.get("userId"));
		view.put("createDate", String.valueOf(clock += 1000));
		server.store.records("resumeViews").add(view);
	}

	@Test
	public void huntersWhoViewedTheResumeTheirPageAndPositions() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> li = hunterAccount("李猎头", "李猎头");
		Map<String, String> zhang = hunterAccount("张猎头", "张猎头");
		// li views twice and zhang once, yet the list shows 2 rows, so views are grouped by
		// hunter.
		view(seeker, li);
		view(seeker, zhang);
		view(seeker, li);
		Map<String, String> second = null;
		for (int i = 1; i <= 11; i++) { // more than ten: all come at once
			// The second of the eleven positions is named 会计 and kept in second for the click
			// check below.
			Map<String, String> position = position(li, i == 2 ? "会计" : "销售经理" + i, "云帆科技");
			second = i == 2 ? position : second;
		}
		// A twelfth position with state 2 is left out: the page counts and lists 11 positions.
		position(li, "测试工程师", "云帆科技").put("state", "2");
		WhoSeeMeActivity viewers = Robolectric.buildActivity(WhoSeeMeActivity.class).setup().get();
		waitFor(() -> shows(viewers, "已全部加载"));
		assertEquals(2, viewers.items.size());
		assertTrue(shows(viewers, "李猎头"));
		assertTrue(shows(viewers, "张猎头"));

		// Position 1 opens li, whose last view is the newest of all.
		viewers.listView.performItemClick(null, 1, 0);
		Intent page = shadowOf(viewers).getNextStartedActivity();
		assertEquals(li.get("userId"), page.getStringExtra("hunterId"));
		WhoSeeMeDetailActivity detail = Robolectric.buildActivity(WhoSeeMeDetailActivity.class, page).setup().get();
		waitFor(() -> "已全部加载".equals(detail.footerText.getText().toString()));
		assertEquals("李猎头", detail.nameText.getText().toString());
		assertEquals("11", detail.fieldSixText.getText().toString());
		assertEquals(11, detail.items.size());
		assertEquals("会计", detail.items.get(1).getHometown());
		assertEquals("20-30万/年", detail.items.get(1).getLanguage());
		// Opening the hunter's page raises li's browseInt to 1.
		assertEquals("1", li.get("browseInt"));

		// List position 3 opens items index 1, the position kept in second.
		detail.listView.performItemClick(null, 3, 0);
		Intent post = shadowOf(detail).getNextStartedActivity();
		assertEquals(PostDetailFragmentActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(second.get("id"), post.getStringExtra("postId"));

		// Nine more hunters make eleven viewers, ten of them on the first page after the pull-down
		// refresh.
		for (int i = 1; i <= 9; i++) { // eleven hunters: two pages
			view(seeker, hunterAccount("猎头" + i, "猎头" + i));
		}
		pullDown(viewers.listView);
		waitFor(() -> "加载更多".equals(viewers.footerText.getText().toString()));
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		scrollToEnd(viewers, viewers.listView);
		// This screen shows no_response, not net_error, when page two fails, and page stays 1.
		waitFor(() -> viewers.getString(R.string.no_response).equals(viewers.footerText.getText().toString()));
		assertEquals(1, viewers.page);
		System.setProperty("zaldero.server", server.url());
		scrollToEnd(viewers, viewers.listView);
		waitFor(() -> "已全部加载".equals(viewers.footerText.getText().toString()));
		assertEquals(11, viewers.items.size());
	}

	@Test
	public void noViewerAndAnUnknownHunterAreShown() throws Exception {
		seeker();
		WhoSeeMeActivity viewers = Robolectric.buildActivity(WhoSeeMeActivity.class).setup().get();
		waitFor(() -> shows(viewers, "暂无猎头浏览过您的简历"));

		// The test expects hunterId 1 to match no hunter, so the footer reports that the hunter
		// does not exist.
		Intent page = new Intent(app, WhoSeeMeDetailActivity.class).putExtra("hunterId", "1");
		WhoSeeMeDetailActivity detail = Robolectric.buildActivity(WhoSeeMeDetailActivity.class, page).setup().get();
		waitFor(() -> "猎头不存在".equals(detail.footerText.getText().toString()));
	}
	/**
	 * The title opens a popup of recommendation states; picking an index switches which
	 * recommendations the list loads.
	 */
	private static void pickFromTitle(HunterCommActivity list, int index) {
		list.titleView.performClick();
		((ListView) list.popupDialog.getContentView().findViewById(R.id.listview)).performItemClick(null, index, 0);
	}

	@Test
	public void recommendationsByStateReadInThreeTabsAndAccepted() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> zhao = hunterAccount("赵猎头", "赵猎头");
		Map<String, String> first = deal("recommendations", seeker, position(zhao, "产品经理", "星河网络"));
		// The middle recommendation already has replyState 1, so the default view lists only the
		// two unanswered ones.
		deal("recommendations", seeker, position(zhao, "销售代表", "星河网络")).put("replyState", "1");
		Map<String, String> newest = deal("recommendations", seeker, position(zhao, "测试工程师", "星河网络"));
		HunterCommActivity list = Robolectric.buildActivity(HunterCommActivity.class).setup().get();
		waitFor(() -> "已全部加载".equals(list.footerText.getText().toString()));
		assertEquals(2, list.records.size());
		assertTrue(shows(list, "测试工程师"));
		assertTrue(shows(list, "20-30万/年"));

		// Position 2 opens first, the older of the two listed rows, since the newest comes first.
		list.listView.performItemClick(null, 2, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(first.get("id"), open.getStringExtra("id"));
		HunterCommPostDetailActivity detail = Robolectric.buildActivity(HunterCommPostDetailActivity.class, open)
				.setup().get();
		waitFor(() -> shows(detail, "您好！我是猎头 赵猎头"));
		assertTrue(shows(detail, "产品经理"));
		// The second tab loads the company text and the third loads the hunter's posts; each is
		// waited for because it loads asynchronously.
		detail.findViewById(R.id.tabview2).performClick();
		waitFor(() -> shows(detail, "星河网络是一家软件公司"));
		detail.findViewById(R.id.tabview3).performClick();
		waitFor(() -> detail.findViewById(R.id.hunter_inf_lv_list) != null
				&& ((ListView) detail.findViewById(R.id.hunter_inf_lv_list)).getAdapter().getCount() == 6);
		ListView posts = (ListView) detail.findViewById(R.id.hunter_inf_lv_list); // 2 headers, 3 posts, footer
		assertTrue(shows(detail, "赵猎头"));
		// Item 3, after the two headers, is the middle of the three posts, 销售代表.
		assertEquals("销售代表", ((PersonalInfo) posts.getAdapter().getItem(3)).getHometown());
		detail.findViewById(R.id.tabview1).performClick();
		shadowOf(detail.getMainLooper()).idle();

		// After lin_no, accepting sets replyState 1 and publicFlag 0. The server also adds a
		// comment record that links the seeker, the hunter and the position.
		detail.findViewById(R.id.lin_no).performClick();
		detail.findViewById(R.id.accept_btn).performClick();
		waitFor(detail::isFinishing);
		assertEquals("操作成功", latestToast());
		assertEquals("1", first.get("replyState"));
		assertEquals("0", first.get("publicFlag"));
		Map<String, String> comment = server.store.records("comments").get(server.store.records("comments").size() - 1);
		assertEquals(seeker.get("userId"), comment.get("userId"));
		assertEquals(zhao.get("userId"), comment.get("hunterId"));
		assertEquals(first.get("positionId"), comment.get("positionId"));

		waitFor(() -> list.records.size() == 1); // the broadcast reloads the list
		// Index 1 of the title popup lists accepted recommendations: the two accepted ones appear,
		// while newest stays unanswered at replyState 0.
		pickFromTitle(list, 1);
		waitFor(() -> list.records.size() == 2 && "已接受职位".equals(list.titleView.getText().toString()));
		assertEquals("0", newest.get("replyState"));
	}

	/**
	 * Builds the detail straight from a recommendation, with currentPostState 0 and publicFlag 1
	 * as extras, bypassing the list.
	 */
	private HunterCommPostDetailActivity open(Map<String, String> recommendation) {
		Intent open = new Intent(app, HunterCommPostDetailActivity.class).putExtra("id", recommendation.get("id"))
				.putExtra("postId", recommendation.get("positionId")).putExtra("currentPostState", "0")
				.putExtra("publicFlag", 1);
		return Robolectric.buildActivity(HunterCommPostDetailActivity.class, open).setup().get();
	}

	/**
	 * Waits for the detail to load first, then picks a refusal reason by its index in the dialog
	 * list.
	 */
	private static void refuse(HunterCommPostDetailActivity detail, int reason) throws Exception {
		waitFor(() -> detail.getDetail() != null);
		detail.findViewById(R.id.refuse_btn).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_listview))
				.performItemClick(null, reason, 0);
	}

	@Test
	public void refuseWithAListedReasonOrAWrittenOne() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> qian = hunterAccount("钱猎头", "钱猎头");
		Map<String, String> listed = deal("recommendations", seeker, position(qian, "会计", "明月财务"));
		HunterCommPostDetailActivity detail = open(listed);
		// Reason 3 is a listed reason and is saved directly as replyInfo, with replyState 2.
		refuse(detail, 3);
		waitFor(detail::isFinishing);
		assertEquals("2", listed.get("replyState"));
		assertEquals("薪酬低于期望", listed.get("replyInfo"));

		Map<String, String> written = deal("recommendations", seeker, position(qian, "财务经理", "明月财务"));
		HunterCommPostDetailActivity second = open(written);
		// Reason 6 does not refuse at once; it opens RefuseActivity for a written reason.
		refuse(second, 6);
		Intent write = shadowOf(second).getNextStartedActivity();
		assertEquals(RefuseActivity.class.getName(), write.getComponent().getClassName());
		RefuseActivity refuse = Robolectric.buildActivity(RefuseActivity.class, write).setup().get();
		// An empty written reason is rejected locally.
		refuse.findViewById(R.id.submit_button).performClick();
		assertEquals("拒绝原因不可以为空", latestToast());
		refuse.reasonEdit.setText("暂不考虑换工作");

		// An offline submit shows error_network and leaves replyState at 0.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		refuse.findViewById(R.id.submit_button).performClick();
		waitFor(() -> refuse.getString(R.string.error_network).equals(latestToast()));
		assertEquals("0", written.get("replyState"));

		System.setProperty("zaldero.server", server.url());
		refuse.findViewById(R.id.submit_button).performClick();
		waitFor(refuse::isFinishing);
		assertEquals("2", written.get("replyState"));
		assertEquals("暂不考虑换工作", written.get("replyInfo"));
		// A refusal keeps publicFlag 1 and, unlike an accept, adds no comment for this seeker.
		assertEquals("1", written.get("publicFlag"));
		assertTrue(server.store.records("comments").stream().noneMatch(c -> seeker.get("userId").equals(c.get("userId"))));
	}

	@Test
	public void aFailedLoadMoreKeepsTheLoadedRecommendations() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> sun = hunterAccount("孙猎头", "孙猎头");
		for (int i = 1; i <= 11; i++) {
			deal("recommendations", seeker, position(sun, "软件工程师" + i, "蓝海软件"));
		}
		HunterCommActivity list = Robolectric.buildActivity(HunterCommActivity.class).setup().get();
		waitFor(() -> "加载更多".equals(list.footerText.getText().toString()));
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		scrollToEnd(list, list.listView);
		waitFor(() -> list.getString(R.string.net_error).equals(list.footerText.getText().toString()));
		// The failed load keeps the 10 loaded records and pageNumber 1, so the retry below adds
		// only the eleventh.
		assertEquals(10, list.records.size());
		assertEquals(1, list.pageNumber);
		System.setProperty("zaldero.server", server.url());
		scrollToEnd(list, list.listView);
		waitFor(() -> "已全部加载".equals(list.footerText.getText().toString()));
		assertEquals(11, list.records.size());
	}
	/** The evaluation pair of an accepted deal (Store.newComment), with the hunter's evaluation if given. */
	private Map<String, String> comment(Map<String, String> seeker, Map<String, String> position, String fromHunter) {
		Map<String, String> comment = server.store.newComment(seeker.get("userId"), position.get("userId"),
				position.get("id"));
		comment.put("createDate", String.valueOf(clock += 1000));
		if (fromHunter != null) {
			comment.put("hunterCommentInfo", fromHunter);
			comment.put("hunterCommentDate", String.valueOf(clock));
		}
		return comment;
	}

	/** The first view with the id in the rows the list shows. */
	private static android.view.View inRows(Activity activity, int listId, int id) {
		// Searches only the rows currently attached to the list and skips rows where the view is
		// not visible; it returns null when no such row exists, which the tests use as a wait
		// condition.
		ListView list = (ListView) activity.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			android.view.View view = list.getChildAt(i).findViewById(id);
			if (view != null && view.getVisibility() == android.view.View.VISIBLE) {
				return view;
			}
		}
		return null;
	}

	private static void pickFromTitle(EvaluateManageActivity manage, int index) {
		manage.titleView.performClick();
		((ListView) manage.popupDialog.getContentView().findViewById(R.id.listview)).performItemClick(null, index, 0);
	}

	/**
	 * Opens the evaluation screen that the previous tap started, sets both ratings and the text,
	 * and submits. A professional rating of 0 makes the local star check fail.
	 */
	private EvaluateActivity rate(Activity from, float professional, float attitude, String text) throws Exception {
		EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		evaluate.professionalRating.setRating(professional);
		evaluate.attitudeRating.setRating(attitude);
		evaluate.contentEdit.setText(text);
		evaluate.findViewById(R.id.job_detail_apply_button).performClick();
		return evaluate;
	}

	@Test
	public void rateAHunterIOweThenSeeTheRatingGiven() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> zhou = hunterAccount("周猎头", "周猎头");
		comment(seeker, position(zhou, "招聘专员", "长风咨询"), null);
		Map<String, String> owed = comment(seeker, position(zhou, "人事经理", "长风咨询"), null);
		EvaluateManageActivity manage = Robolectric.buildActivity(EvaluateManageActivity.class).setup().get();
		waitFor(() -> shows(manage, "已全部加载"));
		assertTrue(shows(manage, "人事经理"));
		assertTrue(shows(manage, "周猎头"));
		assertTrue(shows(manage, "20-30万元/年"));
		assertTrue(shows(manage, "长风咨询"));

		inRows(manage, R.id.Jobevaluate_listview, R.id.btneval_details).performClick(); // the newest first
		EvaluateActivity evaluate = rate(manage, 0, 5, "很专业");
		// A professional rating of 0 is refused before any request; raising it to 4 and submitting
		// again succeeds.
		assertEquals("请选择专业度星级", latestToast());
		assertEquals("周猎头", ((android.widget.TextView) evaluate.findViewById(R.id.candidate_name)).getText().toString());
		evaluate.professionalRating.setRating(4);
		evaluate.findViewById(R.id.job_detail_apply_button).performClick();
		waitFor(evaluate::isFinishing);
		assertEquals("发表评价成功", latestToast());
		// The screen carries the id of owed, the newest owed evaluation, which the first row
		// opened.
		assertEquals(owed.get("id"), evaluate.id);
		assertEquals("4", owed.get("professionalStars"));
		assertEquals("5", owed.get("attitudeStars"));
		assertEquals("很专业", owed.get("replyInfo"));
		assertTrue(!owed.get("replyDate").isEmpty());

		waitFor(() -> !shows(manage, "人事经理")); // the broadcast reloads the list
		assertTrue(shows(manage, "招聘专员"));
		// Index 1 of the title lists finished evaluations, where the new rating and text appear.
		pickFromTitle(manage, 1);
		waitFor(() -> shows(manage, "很专业"));
		assertEquals("已完成的评价", manage.titleView.getText().toString());
		assertTrue(shows(manage, "周猎头"));
		assertTrue(shows(manage, "5分"));
	}

	@Test
	public void replyToAHuntersEvaluationMakeItPublicAndHideIt() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> wu = hunterAccount("吴猎头", "吴猎头");
		Map<String, String> evaluated = comment(seeker, position(wu, "销售经理", "远航贸易"), "沟通顺畅，准时面试");
		comment(seeker, position(wu, "销售代表", "远航贸易"), null);
		EvaluateManageActivity manage = Robolectric.buildActivity(EvaluateManageActivity.class).setup().get();
		// Index 2 lists evaluations the hunter wrote; the deal without hunter text is not shown.
		pickFromTitle(manage, 2);
		waitFor(() -> shows(manage, "沟通顺畅，准时面试"));
		assertTrue(shows(manage, "隐藏"));
		assertTrue(!shows(manage, "销售代表"));

		inRows(manage, R.id.replied_evaluate_list, R.id.btn_hide).performClick(); // 回复
		EvaluateActivity reply = rate(manage, 3, 4, "谢谢");
		waitFor(reply::isFinishing);
		assertEquals("谢谢", evaluated.get("replyInfo"));
		waitFor(() -> inRows(manage, R.id.replied_evaluate_list, R.id.btn_public) != null);

		// Making the evaluation public goes through a confirm dialog. After the reload, btn_reply
		// appears in place of btn_public and the status reads 公开.
		inRows(manage, R.id.replied_evaluate_list, R.id.btn_public).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> inRows(manage, R.id.replied_evaluate_list, R.id.btn_reply) != null); // reloaded
		assertEquals("1", evaluated.get("publicFlag"));
		assertEquals("公开", ((android.widget.TextView) inRows(manage, R.id.replied_evaluate_list, R.id.tv_status)).getText().toString());
		assertEquals("操作成功", latestToast());

		inRows(manage, R.id.replied_evaluate_list, R.id.btn_reply).performClick(); // 隐藏
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Hiding it through the same confirm sets publicFlag back to 0.
		waitFor(() -> inRows(manage, R.id.replied_evaluate_list, R.id.btn_public) != null);
		assertEquals("0", evaluated.get("publicFlag"));

		for (int i = 1; i <= 10; i++) { // with the first, two pages
			comment(seeker, position(wu, "销售主管" + i, "远航贸易"), "评价" + i);
		}
		ListView replied = (ListView) manage.findViewById(R.id.replied_evaluate_list);
		pullDown(replied);
		waitFor(() -> shows(manage, "评价10"));
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		replied.setSelection(replied.getCount() - 1);
		shadowOf(manage.getMainLooper()).idle();
		// Here the fragment itself is the scroll listener; state 0 is SCROLL_STATE_IDLE.
		manage.repliedFragment.onScrollStateChanged(replied, 0);
		// While offline, the replied list shows its load error text.
		waitFor(() -> shows(manage, "载入错误..."));
		System.setProperty("zaldero.server", server.url());
		replied.setSelection(replied.getCount() - 1);
		shadowOf(manage.getMainLooper()).idle();
		manage.repliedFragment.onScrollStateChanged(replied, 0);
		// After the retry, the first evaluation, the oldest of eleven, appears on the second page.
		waitFor(() -> shows(manage, "沟通顺畅，准时面试"));
	}

	@Test
	public void evaluationsShowNoneAndAFailedRequest() throws Exception {
		seeker();
		EvaluateManageActivity manage = Robolectric.buildActivity(EvaluateManageActivity.class).setup().get();
		// A seeker with no evaluations gets the empty message.
		waitFor(() -> shows(manage, "暂无评价信息"));

		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		pickFromTitle(manage, 1);
		// Switching to another state while offline shows msg_service_error.
		waitFor(() -> shows(manage, manage.getString(R.string.msg_service_error)));
	}
}
