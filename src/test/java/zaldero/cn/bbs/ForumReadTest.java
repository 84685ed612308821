package zaldero.cn.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.hunter.HeadHunterFragmentActivity;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.widget.PullDownScrollView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forum home, blocks and reading posts, as either side's user. */
@RunWith(RobolectricTestRunner.class)
public class ForumReadTest extends ForumTests {

	@Test
	public void homeShowsBlocksHotAndLatestPostsAndRefreshes() throws Exception {
		Map<String, String> me = user("小李", true);
		Map<String, String> other = user("老王", false);
		// Block "2" is the one the home shows as 猎头圈. Following it must move it into the attending
		// grid and out of the recommended one.
		follow(me, "2");
		Map<String, String> busy = post(other, "1", "面试前要准备什么");
		// The returned post map is edited after creation. The test relies on the server serving
		// that same map, so the flag shows up in the home's hot list.
		busy.put("isRecommend", "1");
		post(me, "3", "周末去爬山");
		reply(me, busy, null, "先看公司介绍");

		View home = openForumTab(HomeActivity.class, R.id.bbs_tab);
		assertTrue(find(home.findViewById(R.id.tcgv_attending), "猎头圈") != null);
		assertTrue(find(home.findViewById(R.id.tcgv_recommend), "猎头圈") == null);
		assertTrue(find(home.findViewById(R.id.tcgv_recommend), "求职交流") != null);
		assertTrue(find(home.findViewById(R.id.ll_new_container), "周末去爬山") != null);
		assertTrue(find(home.findViewById(R.id.ll_hot_container), "面试前要准备什么") != null);

		// A post added after the first load appears only once the pull-down refresh has reloaded.
		// The load is asynchronous, so the check polls.
		post(other, "1", "新来的帖子");
		pullDown((PullDownScrollView) home);
		waitFor(() -> find(home.findViewById(R.id.ll_new_container), "新来的帖子") != null);

		clickRow(home.findViewById(R.id.ll_hot_container), "面试前要准备什么");
		Intent detail = waitForStartedActivity();
		assertEquals(BBsBlockQuestionDetail.class.getName(), detail.getComponent().getClassName());
		clickRow(home.findViewById(R.id.tcgv_attending), "猎头圈");
		Intent block = waitForStartedActivity();
		assertEquals(ZhiyouBlockDetailNew.class.getName(), block.getComponent().getClassName());

		// With busy, 周末去爬山 and 新来的帖子 this makes 11 posts. The test later expects more than 10
		// items only once page 2 has loaded.
		for (int i = 1; i <= 8; i++) {
			post(other, "1", "话题" + i);
		}
		home.findViewById(R.id.tv_hot_more).performClick();
		HotBBSRecommendActivity hot = Robolectric.buildActivity(HotBBSRecommendActivity.class, waitForStartedActivity())
				.setup().get();
		assertTrue(shows(hot, "热门推荐"));
		waitFor(() -> find(hot.getWindow().getDecorView(), "面试前要准备什么") != null);
		waitFor(() -> "加载更多".equals(hot.footerText.getText().toString()));

		// From here on, requests to the server fail. State 0 passed to onScrollStateChanged is
		// SCROLL_STATE_IDLE, the state in which the screen checks whether the list end is reached
		// and loads more.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		scrollToEnd(hot.listView);
		hot.onScrollStateChanged(hot.listView, 0);
		waitFor(() -> hot.getString(R.string.message_network_tip).equals(hot.footerText.getText().toString()));
		// The failed load leaves page at 1, so the retry after the address is restored asks for
		// page 2 and adds the 11th row.
		assertEquals(1, hot.page);
		System.setProperty("zaldero.server", server.url());
		scrollToEnd(hot.listView);
		hot.onScrollStateChanged(hot.listView, 0);
		waitFor(() -> hot.items.size() > 10 && hot.page == 2);
	}

	@Test
	public void hunterSeesTheForumAndAFailedLoadSaysSo() throws Exception {
		Map<String, String> hunter = user("周猎头", true);
		// userType "1" is the head-hunter type, as newAccount in AccountRoutes assigns it. It is
		// set before logIn, so the login answer carries it.
		hunter.put("userType", "1");
		logIn(hunter);
		View home = openForumTab(HeadHunterFragmentActivity.class, R.id.tab_four);
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_add_block).getVisibility());

		// Unlike the other tests, this failure is reported as a toast, not in a list footer.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		pullDown((PullDownScrollView) home);
		waitFor(() -> "加载失败".equals(latestToast()));
	}

	@Test
	public void searchPostsKeepsTheHistoryAndRefusesAnEmptyKeyword() throws Exception {
		Map<String, String> me = user("小陈", true);
		post(me, "1", "简历怎么写才好");
		post(me, "3", "简历模板分享");
		post(me, "3", "周末聚餐");
		// The search block has forumId "0". Matches come from blocks 1 and 3 alike, while the
		// third post is excluded because it lacks the keyword.
		zaldero.cn.bbs.bean.ZhiyouBlockBean all = new zaldero.cn.bbs.bean.ZhiyouBlockBean();
		all.setForumId("0");
		BlockDetailSearchActivity search = Robolectric.buildActivity(BlockDetailSearchActivity.class,
				new Intent(app, BlockDetailSearchActivity.class).putExtra("block", all)).setup().get();
		// With the keyword field still empty, the search button only shows a toast.
		click(search, R.id.forumdetail_searchBtn);
		assertEquals("请输入搜索内容", latestToast());

		((android.widget.EditText) search.findViewById(R.id.forumdetail_searchEdit)).setText("简历");
		click(search, R.id.forumdetail_searchBtn);
		Intent started = waitForStartedActivity();
		assertEquals("简历", started.getStringExtra("key"));
		BlockSearchListinfo results = Robolectric.buildActivity(BlockSearchListinfo.class, started).setup().get();
		View list = results.findViewById(R.id.focuslist);
		waitFor(() -> find(list, "简历模板分享") != null && find(list, "简历怎么写才好") != null);
		assertTrue(find(list, "周末聚餐") == null);
		clickRow(list, "简历模板分享");
		assertEquals(BBsBlockQuestionDetail.class.getName(), waitForStartedActivity().getComponent().getClassName());

		// A new search screen must list the keyword saved by the earlier search. Tapping it
		// searches again with the same key, and clearhistory then empties that list.
		BlockDetailSearchActivity again = Robolectric.buildActivity(BlockDetailSearchActivity.class,
				new Intent(app, BlockDetailSearchActivity.class).putExtra("block", all)).setup().get();
		clickRow(again.findViewById(R.id.history_LinearLayout), "简历");
		assertEquals("简历", waitForStartedActivity().getStringExtra("key"));
		click(again, R.id.clearhistory);
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.history_LinearLayout)).getChildCount());
	}

	@Test
	public void allBlocksFollowLeaveAndOpen() throws Exception {
		Map<String, String> me = user("小赵", true);
		zaldero.cn.MyApplication.getInstance().onLowMemory(); // later requests still go out
		AddBlockActivity blocks = Robolectric.buildActivity(AddBlockActivity.class).setup().get();
		View root = blocks.getWindow().getDecorView();
		// 站务公告 (block 4) appearing is the sign that the block list has loaded.
		waitFor(() -> find(root, "站务公告") != null);
		// Joining turns the row's button into action_second and writes "1" to setting 20. Leaving
		// swaps the buttons back and removes the follow from the store.
		row(root, "求职交流").findViewById(R.id.action).performClick();
		waitFor(() -> "加入版块成功".equals(latestToast()));
		assertTrue(follows(me, "1"));
		assertEquals(View.VISIBLE, row(root, "求职交流").findViewById(R.id.action_second).getVisibility());
		assertEquals("1", zaldero.cn.util.PrefsHelper.getSettingValue(app, 20));

		row(root, "求职交流").findViewById(R.id.action_second).performClick();
		waitFor(() -> "已退出版块".equals(latestToast()));
		assertFalse(follows(me, "1"));
		assertEquals(View.VISIBLE, row(root, "求职交流").findViewById(R.id.action).getVisibility());

		// Tapping the row body, rather than its button, opens the block with the chosen
		// ZhiyouBlockBean under the extra "block".
		row(root, "猎头圈").findViewById(R.id.item_container).performClick();
		Intent open = waitForStartedActivity();
		assertEquals(ZhiyouBlockDetailNew.class.getName(), open.getComponent().getClassName());
		assertEquals("猎头圈", ((zaldero.cn.bbs.bean.ZhiyouBlockBean) open.getSerializableExtra("block")).getForumName());
	}

	@Test
	public void blockTabsSearchAndPeopleRanking() throws Exception {
		Map<String, String> me = user("小刘", true);
		Map<String, String> old = post(me, "4", "旧帖有新回复");
		Map<String, String> best = post(me, "4", "精华经验谈");
		best.put("isBest", "1");
		post(me, "4", "最新的帖子");
		reply(me, old, null, "顶一下");
		// The reply plus a lastUpdateDate 1 second in the future make the oldest post the most
		// recently updated. Tab 2 must then list it before 最新的帖子, compared by child index within
		// each row's parent.
		old.put("lastUpdateDate", String.valueOf(System.currentTimeMillis() + 1000));
		zaldero.cn.bbs.bean.ZhiyouBlockBean block = new zaldero.cn.bbs.bean.ZhiyouBlockBean();
		block.setForumId("4");
		block.setForumName("站务公告");
		ZhiyouBlockDetailNew screen = Robolectric.buildActivity(ZhiyouBlockDetailNew.class,
				new Intent(app, ZhiyouBlockDetailNew.class).putExtra("block", block)).setup().get();
		View root = screen.getWindow().getDecorView();
		waitFor(() -> find(root, "最新的帖子") != null && find(root, "精华经验谈") != null);
		assertTrue(find(root, "管理员") != null);

		click(screen, R.id.tab_item_2);
		waitFor(() -> find(root, "旧帖有新回复") != null && find(root, "最新的帖子") != null
				&& ((ViewGroup) row(root, "旧帖有新回复").getParent()).indexOfChild(row(root, "旧帖有新回复"))
						< ((ViewGroup) row(root, "最新的帖子").getParent()).indexOfChild(row(root, "最新的帖子")));

		// Tab 3 keeps only posts with isBest "1", so 最新的帖子 disappears from the view tree.
		click(screen, R.id.tab_item_3);
		waitFor(() -> find(root, "精华经验谈") != null && find(root, "最新的帖子") == null);

		root.findViewById(R.id.bbs_question_search_btn).performClick();
		Intent search = waitForStartedActivity();
		assertEquals(BlockDetailSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("4", ((zaldero.cn.bbs.bean.ZhiyouBlockBean) search.getSerializableExtra("block")).getForumId());

		// The ranking button starts NewPopularPeoplePlaceActivity. The test waits until a row
		// shows the text 总积分 7.
		root.findViewById(R.id.bbs_question_tran_btn).performClick();
		Intent ranking = waitForStartedActivity();
		NewPopularPeoplePlaceActivity people = Robolectric.buildActivity(NewPopularPeoplePlaceActivity.class, ranking)
				.setup().get();
		View list = people.findViewById(R.id.listView);
		waitFor(() -> find(list, "总积分 7") != null);
		ViewGroup rows = (ViewGroup) list;
		// The search runs from the last child down and stops before child 0, so it taps a ranking
		// row even if child 0 also shows the name.
		for (int i = rows.getChildCount() - 1; i > 0; i--) {
			if (find(rows.getChildAt(i), "小刘") != null) {
				clickRow(rows.getChildAt(i), "小刘");
				break;
			}
		}
		Intent profile = waitForStartedActivity();
		assertEquals(BBsUserInfoActivity.class.getName(), profile.getComponent().getClassName());

		// With 小刘 that makes 13 users. The first load fills 13 items, as the inline note says, so
		// at least one user is left for page 2.
		for (int i = 1; i <= 12; i++) {
			user("网友" + i, false);
		}
		PopularPeoplePlaceActivity older = Robolectric.buildActivity(PopularPeoplePlaceActivity.class).setup().get();
		waitFor(() -> older.items.size() == 13); // my summary and a page of 12
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		scrollToEnd(older.listView);
		older.onScrollStateChanged(older.listView, 0);
		// On this older ranking screen a failed load is reported by toast, and page stays at 1.
		waitFor(() -> older.getString(R.string.message_network_tip).equals(latestToast()));
		assertEquals(1, older.page);
		System.setProperty("zaldero.server", server.url());
		scrollToEnd(older.listView);
		older.onScrollStateChanged(older.listView, 0);
		waitFor(() -> older.items.size() > 13 && older.page == 2);
	}

	@Test
	public void readAPostItsFloorsAndAllRepliesUnderAFloor() throws Exception {
		Map<String, String> me = user("小孙", true);
		Map<String, String> other = user("老钱", false);
		Map<String, String> post = post(other, "1", "大家怎么准备群面");
		// The floor 多练习表达 gets three sub-replies from 老钱. Then 小孙 answers the newest postReplies
		// record, the sub-reply 补充3, which yields the line 小孙回复老钱.
		Map<String, String> floor = reply(me, post, null, "多练习表达");
		for (int i = 1; i <= 3; i++) {
			reply(other, post, floor, "补充" + i);
		}
		Map<String, String> last = reply(me, post, server.store.records("postReplies").get(server.store.records("postReplies").size() - 1), "同意你的看法");
		// Floors 楼层2 to 楼层11 plus 多练习表达 make 11 floors. The first page holds 10, so 楼层10 shows and
		// 楼层11 waits for page 2.
		for (int i = 2; i <= 11; i++) {
			reply(other, post, null, "楼层" + i);
		}
		BBsBlockQuestionDetail detail = openPost(post);
		View list = detail.findViewById(R.id.postlistview);
		waitFor(() -> find(list, "楼层10") != null);
		assertTrue(find(list, "大家怎么准备群面") != null);
		assertTrue(find(list, "老钱") != null);
		// The floor's own text appears without the 小孙： prefix, while its sub-replies are shown as
		// 老钱：补充1.
		assertTrue(find(list, "小孙：多练习表达") == null && find(list, "多练习表达") != null);
		assertTrue(find(list, "老钱：补充1") != null);
		assertTrue(find(list, "楼层11") == null);
		assertEquals("加载更多", detail.footerText.getText().toString());

		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		scrollToEnd((android.widget.ListView) list);
		detail.onScrollStateChanged((android.widget.AbsListView) list, 0);
		// A failed page load puts not_have_data in the footer, and pageNum and dataList stay at 1
		// and 10.
		waitFor(() -> detail.footerText.getText().toString().equals(detail.getString(R.string.not_have_data)));
		assertEquals(1, detail.pageNum);
		assertEquals(10, detail.dataList.size());
		System.setProperty("zaldero.server", server.url());
		scrollToEnd((android.widget.ListView) list);
		detail.onScrollStateChanged((android.widget.AbsListView) list, 0);
		waitFor(() -> detail.dataList.size() == 11);

		// 查看更多回复 opens BBsMoreReplyActivity, which lists all four sub-replies, including the
		// answer to 老钱.
		find(list, "查看更多回复").performClick();
		Intent more = waitForStartedActivity();
		assertEquals(BBsMoreReplyActivity.class.getName(), more.getComponent().getClassName());
		BBsMoreReplyActivity replies = Robolectric.buildActivity(BBsMoreReplyActivity.class, more).setup().get();
		View all = replies.getWindow().getDecorView();
		waitFor(() -> find(all, "同意你的看法") != null);
		assertTrue(find(all, "小孙回复老钱") != null);
		assertTrue(find(all, "补充3") != null);
	}

	@Test
	public void praisersPhotosAndTheLinkedJobOfAPost() throws Exception {
		Map<String, String> me = user("小周", true);
		Map<String, String> fan = user("小吴", false);
		Map<String, String> post = post(me, "2", "诚聘Java工程师，详见职位");
		// posId links the post to job 7001. isContainsAttach plus a forumImages record, with
		// orginId set to the post id and orginType "1", and the file bytes in store.files give the
		// post one picture.
		post.put("posId", "7001");
		post.put("isContainsAttach", "1");
		Map<String, String> image = new HashMap<String, String>();
		image.put("orginId", post.get("id"));
		image.put("orginType", "1");
		image.put("path", "/forum/images/t1.png");
		image.put("size", "1*1");
		server.store.add("forumImages", image);
		server.store.files.put("/forum/images/t1.png", PNG);
		praise(me, post);
		praise(fan, post);

		BBsBlockQuestionDetail detail = openPost(post);
		// Praises from 小周, then 小吴, produce the header text 小吴等2人觉得很赞. Tapping the praisers row
		// lists both.
		waitFor(() -> find(detail.headerView, "小吴等2人觉得很赞") != null);
		detail.headerView.findViewById(R.id.praisedpersonlayout).performClick();
		Intent praisers = waitForStartedActivity();
		FavoriteListActivity list = Robolectric.buildActivity(FavoriteListActivity.class, praisers).setup().get();
		View rows = list.findViewById(R.id.listView_fans);
		waitFor(() -> find(rows, "小吴") != null && find(rows, "小周") != null);
		clickRow(rows, "小吴");
		Intent profile = waitForStartedActivity();
		assertEquals(BBsUserInfoActivity.class.getName(), profile.getComponent().getClassName());
		// The profile is opened with the praiser's forumUserId, not userId, under the extra
		// personId.
		assertEquals(fan.get("forumUserId"), profile.getStringExtra("personId"));

		clickable(detail.headerView.findViewById(R.id.postimagelayout)).performClick();
		Intent photos = waitForStartedActivity();
		assertEquals("http://forum.example/forum/images/t1.png", photos.getStringArrayListExtra("pathList").get(0));
		PhotoPreview preview = Robolectric.buildActivity(PhotoPreview.class, photos).setup().get();
		assertTrue(shows(preview, "1 / 1"));

		// Tapping the content of a post that has a posId opens the job detail with postId 7001.
		detail.headerView.findViewById(R.id.postcontent).performClick();
		Intent job = waitForStartedActivity();
		assertEquals(zaldero.cn.user.ui.PostDetailFragmentActivity.class.getName(), job.getComponent().getClassName());
		assertEquals("7001", job.getStringExtra("postId"));
	}

	@Test
	public void aPostsPlaceOnTheMap() throws Exception {
		Map<String, String> me = user("小郑", true);
		// Only this post has locationCity and locationName. The post without them answers a tap on
		// its address with the toast 信息不完整 and starts nothing.
		Map<String, String> post = post(me, "4", "在故宫门口等你");
		post.put("locationCity", "北京");
		post.put("locationName", "故宫博物院");
		post(me, "4", "没有位置的帖子");
		zaldero.cn.bbs.bean.ZhiyouBlockBean block = new zaldero.cn.bbs.bean.ZhiyouBlockBean();
		block.setForumId("4");
		ZhiyouBlockDetailNew screen = Robolectric.buildActivity(ZhiyouBlockDetailNew.class,
				new Intent(app, ZhiyouBlockDetailNew.class).putExtra("block", block)).setup().get();
		View root = screen.getWindow().getDecorView();
		waitFor(() -> find(root, "在故宫门口等你") != null);
		row(root, "没有位置的帖子").findViewById(R.id.post_item_address).performClick();
		assertEquals("信息不完整", latestToast());
		row(root, "在故宫门口等你").findViewById(R.id.post_item_address).performClick();
		Intent open = waitForStartedActivity();
		LocationActivity map = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
		// The map screen is opened from the started intent, and the test waits until the text
		// 39.9163 appears inside the map view.
		waitFor(() -> find(map.findViewById(R.id.bmapView), "39.9163") != null);
	}

	@Test
	public void joinAndLeaveFromTheBlockHeaderOnlyWhenLoggedIn() throws Exception {
		Map<String, String> me = user("小冯", true);
		zaldero.cn.bbs.bean.ZhiyouBlockBean block = new zaldero.cn.bbs.bean.ZhiyouBlockBean();
		block.setForumId("4");
		ZhiyouBlockDetailNew screen = Robolectric.buildActivity(ZhiyouBlockDetailNew.class,
				new Intent(app, ZhiyouBlockDetailNew.class).putExtra("block", block)).setup().get();
		View root = screen.getWindow().getDecorView();
		waitFor(() -> find(root, "管理员") != null);
		// The member count is read before joining, since a successful join must raise it by
		// exactly 1.
		int users = Integer.parseInt(((android.widget.TextView) root.findViewById(R.id.bbs_usernum_tv)).getText().toString());
		root.findViewById(R.id.bbs_actioin_btn).performClick();
		waitFor(() -> "关注成功".equals(latestToast()));
		assertTrue(follows(me, "4"));
		assertEquals(String.valueOf(users + 1), ((android.widget.TextView) root.findViewById(R.id.bbs_usernum_tv)).getText().toString());
		root.findViewById(R.id.bbs_cancel_btn).performClick();
		waitFor(() -> "取消关注成功".equals(latestToast()));
		assertFalse(follows(me, "4"));

		// With setting 3 at "-1", the join button must start LoginActivity and leave no follow in
		// the store.
		zaldero.cn.util.PrefsHelper.setSettingValue(app, 3, "-1");
		root.findViewById(R.id.bbs_actioin_btn).performClick();
		assertEquals(zaldero.cn.common.LoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		assertFalse(follows(me, "4"));
	}
}
