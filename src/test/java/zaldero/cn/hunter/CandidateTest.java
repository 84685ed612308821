/*
 * Exercises a hunter's candidate screens under Robolectric against the test server. These are the
 * resume manager with its category popup and accept or reject swipe actions, and the preview that
 * hides contacts until a download. They also cover downloading and recommending for points,
 * evaluations in three tabs with paging, point history and package orders, and error display when
 * the server cannot be reached. Helpers write store records directly, in the shapes the server
 * routes would leave, so each test starts from known data. Records are linked through their
 * userId, hunterId and positionId fields. Results are checked both on screen and in the store
 * maps, which the server changes in place.
 */
package zaldero.cn.hunter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.common.PreviewResumeActivity;
import zaldero.cn.swipemenulistview.SwipeMenuLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hunter's work with candidates: resumes by category, answers to applications, downloads, evaluations, points. */
@RunWith(RobolectricTestRunner.class)
public class CandidateTest extends AppTestSupport {
	/**
	 * This counter is shared by hunter() and seeker(), so each account created in one run gets a
	 * distinct email or mobile; n=2 gives the mobile "1380000" + 1002, that is 13800001002.
	 */
	private static int accounts = 0;

	private Map<String, String> hunter() {
		// The hunter is an email account of userType "1", logged in on creation.
		Map<String, String> hunter = loggedInAccount("email", "hunter" + (++accounts) + "@example.com", "secret", "1");
		return hunter;
	}

	/** A job seeker with the profile fields of the userInfo edits and a work experience. */
	private Map<String, String> seeker(String name, String sex, String company) {
		Map<String, String> seeker = account("mobile", "1380000" + (1000 + ++accounts), "secret", "0");
		seeker.put("userName", name);
		seeker.put("sex", sex);
		// Sex, birth year and the work experience's company make up the subtitle that the resume
		// manager shows for each applicant.
		seeker.put("birthYear", "1990");
		resumeRecord("workExps", seeker,
				new String[][] { { "companyName", company }, { "beginWorkYear", "2015" }, { "beginWorkMonth", "3" } });
		return seeker;
	}

	/** A client company of the hunter with one live position, as the position routes leave them. */
	private Map<String, String> position(Map<String, String> hunter, String company, String name) {
		// The current time is passed as the position's time, so a fresh position is created on
		// each call.
		return livePosition(hunter, company, name, System.currentTimeMillis());
	}

	/** A seeker's application to the position, as the apply job leaves it. */
	private Map<String, String> apply(Map<String, String> seeker, Map<String, String> position) {
		return deal("applications", seeker, position, System.currentTimeMillis());
	}

	/** A resume the hunter handled through recommendPos.ajax (action 1 recommend, 2 collect, 3 download). */
	private void handled(Map<String, String> hunter, Map<String, String> seeker, Map<String, String> position,
			String action) {
		// The view record links seeker, hunter and position; action says how the hunter handled
		// the resume.
		Map<String, String> view = new HashMap<String, String>();
		view.put("userId", seeker.get("userId"));
		view.put("hunterId", hunter.get("userId"));
		view.put("positionId", position.get("id"));
		view.put("createDate", String.valueOf(System.currentTimeMillis()));
		// Only a recommendation also creates a recommendation deal, with publicFlag "0"; it reuses
		// the view's createDate, so both records carry the same time.
		if (action.equals("1")) {
			deal("recommendations", seeker, position, Long.parseLong(view.get("createDate"))).put("publicFlag", "0");
		}
		view.put("action", action);
		server.store.add("resumeViews", view);
	}

	private static void pick(ListView list, int position) {
		// There is no row view, so the position is passed as both the position and the id that the
		// item listener receives.
		list.performItemClick(null, position, position);
	}

	/** Clicks item index of the swipe menu of the list row that shows the text. */
	private static void swipeMenu(ListView list, String rowText, int index) {
		// Only rows currently laid out are searched, so the row must be on screen; the menu index
		// is looked up as a view id inside the row's SwipeMenuLayout.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (hasText(row, rowText)) {
				find(row, SwipeMenuLayout.class).findViewById(index).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + rowText);
	}

	/** The text of the view with the id in the list row that shows the text, or null. */
	private static String rowText(ListView list, String rowText, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (hasText(row, rowText)) {
				return ((TextView) row.findViewById(id)).getText().toString();
			}
		}
		// Returning null while the row is not yet shown lets a waitFor around this keep polling.
		return null;
	}

	private static Dialog dialogShowing(String text) throws Exception {
		// The latest dialog may be an old one, so the wait requires it to be showing and to
		// contain the text before it is returned.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void resumesByCategoryAndAnswersToApplications() throws Exception {
		Map<String, String> hunter = hunter();
		Map<String, String> post = position(hunter, "远航科技", "Java工程师");
		Map<String, String> zhang = seeker("张伟", "0", "星辰软件");
		Map<String, String> li = seeker("李娜", "1", "蓝海贸易");
		Map<String, String> wang = seeker("王芳", "1", "白云物流");
		// Zhang's resume is handled as a recommendation (action 1) and li's as a download (action
		// 3); wang's is untouched, and all three apply.
		handled(hunter, zhang, post, "1");
		handled(hunter, li, post, "3");
		Map<String, String> fromZhang = apply(zhang, post);
		Map<String, String> fromLi = apply(li, post);
		Map<String, String> fromWang = apply(wang, post);

		ResumeManageActivity manage = Robolectric.buildActivity(ResumeManageActivity.class).setup().get();
		// The default category shows zhang, with sex "0" shown as 男 and the age computed as the
		// current year minus 1990, but not li.
		waitFor(() -> shows(manage, "张伟") && shows(manage, "(男 | " + (Calendar.getInstance()
				.get(Calendar.YEAR) - 1990) + "岁 | 星辰软件)"));
		assertTrue(shows(manage, "未回复"));
		assertTrue(shows(manage, "Java工程师"));
		assertFalse(shows(manage, "李娜"));

		manage.findViewById(R.id.top_title).performClick();
		// Item 2 of the category popup shows li, the resume handled with action 3, and no longer
		// zhang.
		pick((ListView) manage.typePopup.getContentView().findViewById(R.id.popup_content), 2);
		waitFor(() -> shows(manage, "李娜") && !shows(manage, "张伟"));

		manage.findViewById(R.id.top_title).performClick();
		pick((ListView) manage.typePopup.getContentView().findViewById(R.id.popup_content), 1);
		// Item 1 leads to a second popup that appears later, so each poll advances the main looper
		// by 100 ms until its TextView content is there.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(app).getLatestPopupWindow().getContentView() instanceof TextView;
		});
		shadowOf(app).getLatestPopupWindow().getContentView().performClick();
		waitFor(() -> shows(manage, "王芳") && shows(manage, "李娜") && shows(manage, "张伟"));
		ListView list = (ListView) manage.findViewById(R.id.listView);

		// Swipe item 0 accepts: the row shows the accepted state, the application gets replyState
		// "1", and a comments record ties seeker, hunter and position together.
		swipeMenu(list, "张伟", 0);
		waitFor(() -> "接受".equals(rowText(list, "张伟", R.id.resume_state)));
		assertEquals("1", fromZhang.get("replyState"));
		assertTrue(server.store.records("comments").stream().anyMatch(c -> c.get("userId").equals(zhang.get("userId"))
				&& c.get("hunterId").equals(hunter.get("userId")) && c.get("positionId").equals(post.get("id"))));

		swipeMenu(list, "李娜", 1);
		Dialog reasons = dialogShowing("选择拒绝原因");
		// Reason 3 is a fixed reason; it is stored as replyInfo along with replyState "2".
		pick((ListView) reasons.findViewById(R.id.listContainer), 3);
		waitFor(() -> "拒绝".equals(rowText(list, "李娜", R.id.resume_state)));
		assertEquals("2", fromLi.get("replyState"));
		assertEquals("期望薪资高于职位年薪范围", fromLi.get("replyInfo"));

		swipeMenu(list, "王芳", 1);
		// Reason 8 opens RefuseActivity for a free-text reason, which may not be empty.
		pick((ListView) dialogShowing("选择拒绝原因").findViewById(R.id.listContainer), 8);
		Intent started = waitForStartedActivity();
		assertEquals(RefuseActivity.class.getName(), started.getComponent().getClassName());
		RefuseActivity refuse = Robolectric.buildActivity(RefuseActivity.class, started).setup().get();
		refuse.findViewById(R.id.commit_btn).performClick();
		assertEquals("拒绝原因不可以为空", latestToast());
		((EditText) refuse.findViewById(R.id.refuse_content)).setText("已在别处入职");
		refuse.findViewById(R.id.commit_btn).performClick();
		waitFor(refuse::isFinishing);
		assertEquals("2", fromWang.get("replyState"));
		assertEquals("已在别处入职", fromWang.get("replyInfo"));
		waitFor(() -> "拒绝".equals(rowText(list, "王芳", R.id.resume_state)));
	}

	/**
	 * The preview is keyed by the seeker's userId, passed as "userInfoId".
	 */
	private Intent previewOf(Map<String, String> seeker) {
		return new Intent(app, PreviewResumeActivity.class).putExtra("userInfoId",
				seeker.get("userId"));
	}

	@Test
	public void previewMasksContactsUntilDownloaded() throws Exception {
		Map<String, String> hunter = hunter();
		Map<String, String> post = position(hunter, "远航科技", "Java工程师");
		Map<String, String> zhang = seeker("张伟", "0", "星辰软件");
		zhang.put("email", "zhangwei@example.com");
		Map<String, String> li = seeker("李娜", "1", "蓝海贸易");
		li.put("email", "lina@example.com");
		// Only li's resume is downloaded, so zhang's preview must stay masked.
		handled(hunter, li, post, "3");

		Activity masked = Robolectric.buildActivity(PreviewResumeActivity.class, previewOf(zhang))
				.setup().get();
		// A masked preview shows asterisks for name, mobile and email, together with the unlock
		// hint and the not-download button.
		waitFor(() -> shows(masked, "*********"));
		assertEquals("******", text(masked, R.id.tv_name));
		assertEquals("******", text(masked, R.id.tv_mobile_number));
		assertEquals("******", text(masked, R.id.tv_email));
		assertEquals(View.VISIBLE, masked.findViewById(R.id.tv_unlock).getVisibility());
		assertEquals(View.VISIBLE, masked.findViewById(R.id.btn_not_download).getVisibility());

		Activity open = Robolectric.buildActivity(PreviewResumeActivity.class, previewOf(li))
				.setup().get();
		waitFor(() -> shows(open, "蓝海贸易"));
		// Once downloaded, the name keeps only the surname, the real mobile and email show, and
		// the unlock hint is hidden.
		assertEquals("李**", text(open, R.id.tv_name));
		assertEquals(li.get("mobile"), text(open, R.id.tv_mobile_number));
		assertEquals("lina@example.com", text(open, R.id.tv_email));
		assertEquals(View.GONE, open.findViewById(R.id.tv_unlock).getVisibility());

		// An id that matches no resume ends in the not-found toast.
		Robolectric.buildActivity(PreviewResumeActivity.class,
				new Intent(app, PreviewResumeActivity.class).putExtra("userInfoId", "1"))
				.setup();
		waitFor(() -> "简历不存在".equals(latestToast()));

		// Pointing the server property at port 1 of localhost makes the load fail, which must show
		// the server_error string.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		Robolectric.buildActivity(PreviewResumeActivity.class, previewOf(zhang)).setup();
		waitFor(() -> app.getString(R.string.server_error).equals(latestToast()));
	}

	/** Picks the company, then the position, in the recommend or download screen. */
	private static void choose(Activity screen, String company, String position) throws Exception {
		// The data is loaded first; each dialog is found by its text and its first item is picked,
		// and the choice must then show in the screen's field.
		waitForLoaded();
		screen.findViewById(R.id.company_row).performClick();
		pick((ListView) dialogShowing(company).findViewById(R.id.dialog_content_listview), 0);
		assertEquals(company, text(screen, R.id.company_input));
		screen.findViewById(R.id.position_row).performClick();
		pick((ListView) dialogShowing(position).findViewById(R.id.dialog_content_listview), 0);
		assertEquals(position, text(screen, R.id.position_text));
	}

	private static void confirm(String text) throws Exception {
		// Clicks yes on the dialog that shows the text.
		dialogShowing(text).findViewById(R.id.dialog_yes_text).performClick();
	}

	@Test
	public void downloadForPointsRecommendAndCollect() throws Exception {
		Map<String, String> hunter = hunter();
		Map<String, String> post = position(hunter, "远航科技", "Java工程师");
		Map<String, String> zhang = seeker("张伟", "0", "星辰软件");

		PreviewResumeActivity preview = Robolectric.buildActivity(PreviewResumeActivity.class, previewOf(zhang))
				.setup().get();
		waitFor(() -> shows(preview, "*********"));
		preview.findViewById(R.id.btn_download).performClick();
		// The dialog quotes 10 points and a cost of 3; confirming opens ResumeDownloadActivity,
		// and nothing is charged yet.
		confirm("您目前剩余积分：10分,下载简历将扣减3积分。");
		Intent started = waitForStartedActivity();
		assertEquals(ResumeDownloadActivity.class.getName(), started.getComponent().getClassName());
		ResumeDownloadActivity download = Robolectric.buildActivity(ResumeDownloadActivity.class, started).setup().get();
		download.findViewById(R.id.resume_download_button).performClick();
		// Without a chosen position, the screen refuses the download itself.
		assertEquals("请选择职位", latestToast());
		choose(download, "远航科技", "Java工程师");
		download.findViewById(R.id.resume_download_button).performClick();
		waitFor(download::isFinishing);
		// Success sets result code 10086 and charges 3 points, so 10 − 3 leaves "7", and adds a
		// resumeViews record with action 3.
		assertEquals(10086, shadowOf(download).getResultCode());
		assertEquals("7", hunter.get("score"));
		assertTrue(server.store.records("resumeViews").stream().anyMatch(v -> "3".equals(v.get("action"))
				&& zhang.get("userId").equals(v.get("userId")) && post.get("id").equals(v.get("positionId"))));
		// Handing that result back to the preview makes it show the unmasked mobile and the
		// company.
		shadowOf(preview).receiveResult(started, 10086, null);
		assertEquals(zhang.get("mobile"), text(preview, R.id.tv_mobile_number));
		assertTrue(shows(preview, "星辰软件"));

		preview.findViewById(R.id.btn_download).performClick();
		// Downloading the same resume again still quotes the cost, but the score stays at 7, so a
		// resume already downloaded is not charged twice.
		confirm("您目前剩余积分：7分,下载简历将扣减3积分。");
		ResumeDownloadActivity again = Robolectric.buildActivity(ResumeDownloadActivity.class,
				waitForStartedActivity()).setup().get();
		choose(again, "远航科技", "Java工程师");
		again.findViewById(R.id.resume_download_button).performClick();
		waitFor(again::isFinishing);
		assertEquals("7", hunter.get("score"));

		Map<String, String> li = seeker("李娜", "1", "蓝海贸易");
		PreviewResumeActivity second = Robolectric.buildActivity(PreviewResumeActivity.class, previewOf(li)).setup()
				.get();
		waitFor(() -> shows(second, "*********"));
		// For a masked resume, the not-download button offers a recommendation; confirming opens
		// RecommendPosActivity.
		second.findViewById(R.id.btn_not_download).performClick();
		confirm("去推荐");
		started = waitForStartedActivity();
		assertEquals(RecommendPosActivity.class.getName(), started.getComponent().getClassName());
		RecommendPosActivity recommend = Robolectric.buildActivity(RecommendPosActivity.class, started).setup().get();
		choose(recommend, "远航科技", "Java工程师");
		recommend.findViewById(R.id.recommend_pos_button).performClick();
		waitFor(recommend::isFinishing);
		assertEquals("推荐成功", latestToast());
		Map<String, String> recommendation = server.store.records("recommendations").stream()
				.filter(r -> li.get("userId").equals(r.get("userId"))).findFirst().get();
		assertEquals(post.get("id"), recommendation.get("positionId"));
		// The new recommendation points at the chosen position and starts unanswered, with
		// replyState "0".
		assertEquals("0", recommendation.get("replyState"));

		// The same intent reopened: recommending the same position twice is refused and the screen
		// stays open.
		RecommendPosActivity twice = Robolectric.buildActivity(RecommendPosActivity.class, started).setup().get();
		choose(twice, "远航科技", "Java工程师");
		twice.findViewById(R.id.recommend_pos_button).performClick();
		waitFor(() -> "已向该候选人推荐过此职位".equals(latestToast()));
		assertFalse(twice.isFinishing());

		// Collecting adds a resumeViews record with action 2; neither collecting nor recommending
		// changes the score of 7.
		RecommendPosActivity collect = Robolectric.buildActivity(RecommendPosActivity.class, started).setup().get();
		choose(collect, "远航科技", "Java工程师");
		collect.findViewById(R.id.collect_button).performClick();
		waitFor(collect::isFinishing);
		assertEquals("收藏成功", latestToast());
		assertTrue(server.store.records("resumeViews").stream().anyMatch(v -> "2".equals(v.get("action"))
				&& li.get("userId").equals(v.get("userId"))));
		assertEquals("7", hunter.get("score"));
	}

	@Test
	public void tooFewPointsAreRefused() throws Exception {
		Map<String, String> hunter = hunter();
		position(hunter, "远航科技", "Java工程师");
		// The score is set to 2, below the cost of 3, so the preview's dialog offers to buy points
		// and leads to MyServiceActivity.
		hunter.put("score", "2");
		Map<String, String> li = seeker("李娜", "1", "蓝海贸易");

		PreviewResumeActivity preview = Robolectric.buildActivity(PreviewResumeActivity.class, previewOf(li)).setup()
				.get();
		waitFor(() -> shows(preview, "*********"));
		preview.findViewById(R.id.btn_download).performClick();
		confirm("下载一份简历需要3积分,您现在的积分不足,快去购买简历吧?");
		assertEquals(MyServiceActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

		// Opening the download screen directly skips the preview's check, so the server's own
		// refusal is tested: toast, screen still open, score still "2", and no resumeViews record.
		Intent intent = new Intent(app, ResumeDownloadActivity.class).putExtra("userinfoId", li.get("userId"))
				.putExtra("userId", li.get("userId"));
		ResumeDownloadActivity download = Robolectric.buildActivity(ResumeDownloadActivity.class, intent).setup().get();
		choose(download, "远航科技", "Java工程师");
		download.findViewById(R.id.resume_download_button).performClick();
		waitFor(() -> "您的积分不足，请先购买积分".equals(latestToast()));
		assertFalse(download.isFinishing());
		assertEquals("2", hunter.get("score"));
		assertFalse(server.store.records("resumeViews").stream().anyMatch(v -> li.get("userId").equals(v.get("userId"))));
	}

	@Test
	public void evaluationsPendingCompletedAndFromCandidates() throws Exception {
		Map<String, String> hunter = hunter();
		Map<String, String> post = position(hunter, "远航科技", "Java工程师");
		Map<String, String> zhang = seeker("张伟", "0", "星辰软件");
		Map<String, String> li = seeker("李娜", "1", "蓝海贸易");
		Map<String, String> wang = seeker("王芳", "1", "白云物流");
		String zhao = seeker("赵敏", "1", "青松教育").get("userId");
		// The 11 older comments for zhao all have a reply date and a hunter evaluation, which
		// fills the candidates tab past its first page.
		for (int i = 0; i < 11; i++) { // older rated and evaluated ones, a second page from candidates
			Map<String, String> older = server.store.newComment(zhao, hunter.get("userId"), post.get("id"));
			older.put("replyDate", String.valueOf(System.currentTimeMillis()));
			older.put("hunterCommentInfo", "已评价");
		}
		// Pending has no hunter evaluation; done has one; rated also carries the candidate's
		// stars, reply and reply date.
		Map<String, String> pending = server.store.newComment(zhang.get("userId"), hunter.get("userId"), post.get("id"));
		Map<String, String> done = server.store.newComment(li.get("userId"), hunter.get("userId"), post.get("id"));
		done.put("hunterCommentInfo", "沟通顺畅，经验丰富");
		done.put("hunterCommentDate", String.valueOf(System.currentTimeMillis()));
		Map<String, String> rated = server.store.newComment(wang.get("userId"), hunter.get("userId"), post.get("id"));
		rated.put("professionalStars", "4.0");
		rated.put("attitudeStars", "5.0");
		rated.put("replyInfo", "顾问很专业");
		rated.put("replyDate", String.valueOf(System.currentTimeMillis()));
		rated.put("hunterCommentInfo", "准时参加面试");

		EvaluateManageActivity manage = Robolectric.buildActivity(EvaluateManageActivity.class).setup().get();
		// The pending tab shows zhang, with sex "0" shown as (男), but not li, who is already
		// evaluated.
		waitFor(() -> shows(manage, "张伟") && shows(manage, "(男)"));
		assertFalse(shows(manage, "李娜"));
		ListView pendingList = (ListView) manage.findViewById(R.id.discover_pull_refresh_list);
		// Clicking reply on zhang's row must start EvaluateActivity with that comment's id.
		for (int i = 0; i < pendingList.getChildCount(); i++) {
			if (hasText(pendingList.getChildAt(i), "张伟")) {
				pendingList.getChildAt(i).findViewById(R.id.btn_reply).performClick();
			}
		}
		Intent started = waitForStartedActivity();
		assertEquals(pending.get("id"), started.getStringExtra("id"));
		EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, started).setup().get();
		assertEquals("张伟", text(evaluate, R.id.name_text));
		// An empty evaluation is refused with a toast.
		evaluate.findViewById(R.id.evaluate_button).performClick();
		waitFor(() -> "评价内容不能为空".equals(latestToast()));
		((EditText) evaluate.findViewById(R.id.content_edit)).setText("专业能力强，表达清楚");
		evaluate.findViewById(R.id.evaluate_button).performClick();
		waitFor(evaluate::isFinishing);
		assertEquals("发表评价成功", latestToast());
		assertEquals("专业能力强，表达清楚", pending.get("hunterCommentInfo"));
		// After evaluating, the hunter's score reads "11" and the pending tab shows its empty
		// message.
		assertEquals("11", hunter.get("score"));
		waitFor(() -> shows(manage, "暂无评价信息"));

		manage.findViewById(R.id.top_title).performClick();
		// Tab 1 lists the evaluations the hunter has written: the new one and the one already in
		// done.
		pick((ListView) manage.filterDialog.getContentView().findViewById(R.id.tab_list_view), 1);
		waitFor(() -> shows(manage, "专业能力强，表达清楚") && shows(manage, "沟通顺畅，经验丰富"));

		manage.findViewById(R.id.top_title).performClick();
		// Tab 2 lists the candidates' replies, so wang's reply shows and zhang, who has no reply
		// date, does not.
		pick((ListView) manage.filterDialog.getContentView().findViewById(R.id.tab_list_view), 2);
		waitFor(() -> shows(manage, "王芳") && shows(manage, "顾问很专业"));
		assertFalse(shows(manage, "张伟"));
		// Confirming private sets hunterPublicFlag to "1" on the record, and the public button
		// then shows in its place.
		manage.findViewById(R.id.btn_private).performClick();
		dialogShowing(app.getString(R.string.private_confirm)).findViewById(R.id.btn_choice_confirm).performClick();
		waitFor(() -> "操作成功".equals(latestToast()));
		assertEquals("1", rated.get("hunterPublicFlag"));
		waitFor(() -> manage.findViewById(R.id.btn_public).getVisibility() == View.VISIBLE);

		// 12 comments carry a reply date (11 older plus wang's), so the final count of firstPage +
		// 2 means the first page held 10.
		ListView fromCandidates = (ListView) manage.candidateFragment.getView().findViewById(R.id.discover_pull_refresh_list);
		int firstPage = fromCandidates.getCount();
		// With the server unreachable, selecting the last row and reporting scroll state 0, the
		// idle state, asks for the next page; that request fails and shows
		// unable_to_connect_server.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		fromCandidates.setSelection(firstPage - 1);
		shadowOf(Looper.getMainLooper()).idle();
		manage.candidateFragment.onScrollStateChanged(fromCandidates, 0);
		waitFor(() -> shows(manage, app.getString(R.string.unable_to_connect_server)));
		// With the server restored, the same trigger loads the last two entries and the all-loaded
		// footer.
		System.setProperty("zaldero.server", server.url());
		manage.candidateFragment.onScrollStateChanged(fromCandidates, 0);
		waitFor(() -> fromCandidates.getCount() == firstPage + 2 && shows(manage, "已全部加载"));
	}

	/** A change of the hunter's points as the candidate routes record it. */
	private void scored(Map<String, String> hunter, String change, String reason) {
		// A score record holds a signed change as text and its reason.
		Map<String, String> record = new HashMap<String, String>();
		record.put("userId", hunter.get("userId"));
		record.put("score", change);
		record.put("reason", reason);
		record.put("createDate", String.valueOf(System.currentTimeMillis()));
		server.store.add("scores", record);
	}

	@Test
	public void pointsTheirHistoryAndVipPackages() throws Exception {
		Map<String, String> hunter = hunter();
		// The stored score and the total_score extra are both 8, so the displayed total matches
		// either.
		hunter.put("score", "8");
		// Three history records, one of them negative, all of which the history screen must list
		// before its all-loaded footer.
		scored(hunter, "+10", "初始积分");
		scored(hunter, "-3", "下载简历");
		scored(hunter, "+1", "评价候选人");

		RealTotalScoreActivity points = Robolectric.buildActivity(RealTotalScoreActivity.class,
				new Intent(app, RealTotalScoreActivity.class).putExtra("total_score", "8")).setup().get();
		assertEquals("8", text(points, R.id.total_score));
		points.findViewById(R.id.integeral_detail_btn).performClick();
		Intent started = waitForStartedActivity();
		assertEquals(IntegeralDetailActivity.class.getName(), started.getComponent().getClassName());
		IntegeralDetailActivity history = Robolectric.buildActivity(IntegeralDetailActivity.class, started).setup()
				.get();
		waitFor(() -> shows(history, "已全部加载"));
		assertTrue(shows(history, "-3") && shows(history, "下载简历"));
		assertTrue(shows(history, "+1") && shows(history, "评价候选人") && shows(history, "初始积分"));

		points.findViewById(R.id.buy_score_btn).performClick();
		started = waitForStartedActivity();
		assertEquals(MyServiceActivity.class.getName(), started.getComponent().getClassName());
		MyServiceActivity service = Robolectric.buildActivity(MyServiceActivity.class, started).setup().get();
		// Only hunter packages are listed; the job seeker's monthly card must not appear.
		waitFor(() -> shows(service, "猎头VIP年卡"));
		assertTrue(shows(service, "猎头积分包（30分）"));
		assertFalse(shows(service, "求职VIP月卡"));
		ListView packages = (ListView) service.findViewById(R.id.package_listview);
		// Picking item 1 and submitting creates an order with serviceId "12" and userType "1",
		// then opens PayForActivity with order data that includes the unpaid marker.
		pick(packages, 1);
		service.findViewById(R.id.btn_submit).performClick();
		started = waitForStartedActivity();
		assertEquals(zaldero.cn.common.PayForActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("data").contains("未支付"));
		Map<String, String> order = server.store.records("orders").stream()
				.filter(o -> hunter.get("userId").equals(o.get("userId"))).findFirst().get();
		assertEquals("12", order.get("serviceId"));
		assertEquals("1", order.get("userType"));

		// The fast-pay check reports false in a toast.
		service.findViewById(R.id.text_fast_pay).performClick();
		waitFor(() -> "检查结果为：false".equals(latestToast()));
		// A second submit creates a second order; the count is read under the store lock, as the
		// server adds orders under it.
		service.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> {
			synchronized (server.store) {
				return server.store.records("orders").stream().filter(o -> hunter.get("userId").equals(o.get("userId")))
						.count() == 2;
			}
		});
		Map<String, String> second = server.store.records("orders").stream()
				.filter(o -> hunter.get("userId").equals(o.get("userId")) && o != order).findFirst().get();
		// The confirm dialog names the package, the amount of 998 and the new order's id; the
		// payment then fails and every order stays in state "0".
		confirm("套餐：猎头VIP年卡\n金额：998元\n订单号：" + second.get("id"));
		waitFor(() -> "支付失败".equals(latestToast()));
		assertTrue(server.store.records("orders").stream().allMatch(o -> "0".equals(o.get("state"))));
	}

	@Test
	public void failedRequestsAreShown() throws Exception {
		// A fresh hunter is logged in, and the server is unreachable from the first request on.
		logIn(account("email", "hunter" + (++accounts) + "@example.com", "secret", "1"));
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		// Each screen reports the failure in its own way: MyServiceActivity toasts net_error, the
		// history shows error_network as text, and RecommendPosActivity toasts error_network.
		MyServiceActivity service = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		waitFor(() -> app.getString(R.string.net_error).equals(latestToast()));
		IntegeralDetailActivity history = Robolectric.buildActivity(IntegeralDetailActivity.class).setup().get();
		waitFor(() -> shows(history, app.getString(R.string.error_network)));
		Intent intent = new Intent(app, RecommendPosActivity.class).putExtra("userinfoId", "1").putExtra("userId", "1");
		Robolectric.buildActivity(RecommendPosActivity.class, intent).setup();
		waitFor(() -> app.getString(R.string.error_network).equals(latestToast()));
	}
}
