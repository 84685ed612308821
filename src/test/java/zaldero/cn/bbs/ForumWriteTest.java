/*
 * Drives the forum's writing flows end to end under Robolectric. Each test seeds users, posts and
 * replies through the ForumTests helpers, opens a screen with an intent, and acts through clicks,
 * typed text, popups and activity results. It then checks the toast or view and also the records
 * in the test server's store. A screen that another screen starts is not launched for it: the test
 * reads the started intent from the shadow, builds that activity itself and feeds its result back
 * with receiveResult, so the steps follow the app's own launch and result order. Some tests steer
 * the app through system properties for location and server address, and these stay set after the
 * test.
 */
package zaldero.cn.bbs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zaldero.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum: writing, replying, praising, collecting, people. */
@RunWith(RobolectricTestRunner.class)
public class ForumWriteTest extends ForumTests {

	/**
	 * Tests index this list by the order the replies were added. With a floor and one quoted reply
	 * seeded, index 2 is the first reply the screen sends.
	 */
	static List<Map<String, String>> repliesTo(Map<String, String> post) {
		return server.store.records("postReplies").stream().filter(r -> r.get("postsId").equals(post.get("id")))
				.collect(Collectors.toList());
	}

	/** Types the text after what the EditText with the id holds, as a keyboard does. */
	static void append(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).append(text);
	}

	@Test
	public void replyToThePostAFloorAndAReplyWithEmojiAndAPhoto() throws Exception {
		Map<String, String> me = user("小何", true);
		Map<String, String> other = user("老吕", false);
		Map<String, String> post = post(other, "1", "有人在成都找工作吗");
		Map<String, String> floor = reply(other, post, null, "我在成都");
		reply(other, post, floor, "我也是");
		String picked = photo("reply.png");
		BBsBlockQuestionDetail detail = openPost(post);
		View list = detail.findViewById(R.id.postlistview);
		waitFor(() -> find(list, "我在成都") != null);

		// Sending an empty input only raises the empty-content toast.
		click(detail, R.id.sendbutton);
		assertEquals("输入内容不能为空", latestToast());
		// Cancelling the reply target means the next send is a new floor, which is why its quote
		// id is checked as "0" below.
		click(detail, R.id.cancelreply);
		append(detail, R.id.messageinputedittext, "欢迎来聊");
		click(detail, R.id.face_btn);
		clickFirstEmoji(detail.findViewById(R.id.emojipager));
		click(detail, R.id.img_btn);
		clickInPopup(R.id.longoption2);
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		assertTrue(detail.hasImage);
		click(detail, R.id.img_btn);
		// The first option opens a preview with the picked paths. Answering posStr "0" drops the
		// photo at position 0, which leaves no image.
		clickInPopup(R.id.longoption1);
		Intent preview = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(picked, preview.getStringArrayListExtra("pathList").get(0));
		shadowOf(detail).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("posStr", "0"));
		assertFalse(detail.hasImage);
		click(detail, R.id.img_btn);
		// Picking again, so that the send carries an image.
		clickInPopup(R.id.longoption2);
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		click(detail, R.id.sendbutton);
		waitFor(() -> "回复成功".equals(latestToast()));
		// The seeded floor and quoted reply are at 0 and 1, so the newly sent floor is at index 2.
		Map<String, String> newFloor = repliesTo(post).get(2);
		assertEquals("0", newFloor.get("quoteApplyId"));
		assertTrue(newFloor.get("applyContent").startsWith("欢迎来聊:"));
		assertEquals("1", newFloor.get("isContainImage"));
		// Reply images are stored with orginType "0"; the publish tests check "1" for a post's
		// images.
		assertTrue(server.store.records("forumImages").stream().anyMatch(
				i -> i.get("orginId").equals(newFloor.get("id")) && i.get("orginType").equals("0")));
		waitFor(() -> find(list, "欢迎来聊") != null);

		// The floor's reply button fills the input with the floor author's name and a full-width
		// colon. The text typed after it is sent without that prefix and quotes the floor.
		row(list, "我在成都").findViewById(R.id.lbt_bbs_xz).performClick();
		waitFor(() -> ((EditText) detail.findViewById(R.id.messageinputedittext)).getText().toString().equals("老吕："));
		append(detail, R.id.messageinputedittext, "哪个区");
		click(detail, R.id.sendbutton);
		// Waiting for the cleared input as well as the count makes sure the screen has handled the
		// answer before the next step.
		waitFor(() -> repliesTo(post).size() == 4 && text(detail, R.id.messageinputedittext).isEmpty()); // sent and answered
		assertEquals(floor.get("id"), repliesTo(post).get(3).get("quoteApplyId"));
		assertEquals("哪个区", repliesTo(post).get(3).get("applyContent"));

		waitFor(() -> find(list, "老吕：我也是") != null);
		// Clicking a quoted reply's text quotes that reply, at index 1, rather than its floor.
		find(list, "老吕：我也是").performClick();
		waitFor(() -> ((EditText) detail.findViewById(R.id.messageinputedittext)).getText().toString().equals("老吕："));
		append(detail, R.id.messageinputedittext, "同城");
		click(detail, R.id.sendbutton);
		waitFor(() -> repliesTo(post).size() == 5);
		assertEquals(repliesTo(post).get(1).get("id"), repliesTo(post).get(4).get("quoteApplyId"));
		// The list shows the sender, the reply word and the quoted author before the content.
		waitFor(() -> find(list, "小何回复老吕：同城") != null);
	}

	/**
	 * True when any record of the kind belongs to the user and the named field equals the id. The
	 * field differs by kind: objectId for praises, posts_id for collections, personId for person
	 * follows.
	 */
	static boolean has(String kind, Map<String, String> user, String field, String id) {
		return server.store.records(kind).stream()
				.anyMatch(r -> r.get("forumUserId").equals(user.get("forumUserId")) && r.get(field).equals(id));
	}

	@Test
	public void praiseAndCollectAPostAndTakeThemBack() throws Exception {
		Map<String, String> me = user("小施", true);
		Map<String, String> post = post(user("老张", false), "2", "年底跳槽好不好");
		BBsBlockQuestionDetail detail = openPost(post);
		waitFor(() -> find(detail.headerView, "年底跳槽好不好") != null);
		// The more button stays hidden for a reader who does not have the moderator id used in the
		// next test.
		assertEquals(View.GONE, detail.findViewById(R.id.morebutton).getVisibility());

		click(detail, R.id.praiselayout);
		waitFor(() -> "点赞成功".equals(latestToast()));
		assertTrue(has("praises", me, "objectId", post.get("id")));
		// The count view and the header line both show the single praise. Taking the praise back
		// hides the praised-person row.
		assertEquals("1", detail.praiseCount.getText().toString());
		assertTrue(find(detail.headerView, "1人觉得很赞") != null);
		click(detail, R.id.praiselayout);
		waitFor(() -> "取消点赞成功".equals(latestToast()));
		assertFalse(has("praises", me, "objectId", post.get("id")));
		assertEquals(View.GONE, detail.headerView.findViewById(R.id.praisedpersonlayout).getVisibility());

		click(detail, R.id.collectlayout);
		waitFor(() -> "收藏成功".equals(latestToast()));
		// Collections key the post as posts_id, not postsId.
		assertTrue(has("collections", me, "posts_id", post.get("id")));
		assertEquals("1", detail.collectCount.getText().toString());
		click(detail, R.id.collectlayout);
		waitFor(() -> "取消收藏成功".equals(latestToast()));
		assertFalse(has("collections", me, "posts_id", post.get("id")));
	}

	@Test
	public void theModeratorMarksAndDeletesAPost() throws Exception {
		Map<String, String> host = user("老周", false);
		// The generated id is replaced with a fixed one before logIn. With it, the test expects
		// the more button to appear for block 2.
		host.put("forumUserId", "host2");
		logIn(host);
		Map<String, String> post = post(user("小马", false), "2", "广告帖");
		BBsBlockQuestionDetail detail = openPost(post);
		waitFor(() -> detail.findViewById(R.id.morebutton).getVisibility() == View.VISIBLE);
		click(detail, R.id.morebutton);
		// In this menu the collect button marks the post as best. The assertion reads isBest from
		// the map post() returned, so it relies on the store keeping that same map.
		clickInPopup(R.id.collectbutton);
		waitFor(() -> "收藏成功".equals(latestToast()));
		assertEquals("1", post.get("isBest"));
		click(detail, R.id.morebutton);
		clickInPopup(R.id.deletebutton);
		waitFor(() -> "删除成功".equals(latestToast()));
		// Deleting finishes the detail screen and removes the record, so find returns null.
		assertTrue(detail.isFinishing());
		assertTrue(server.store.find("posts", post.get("id")) == null);
	}

	static void idleFor(long millis) {
		// Advances the main looper's clock by the given time, running delayed tasks that fall
		// within it, which plain idling leaves waiting.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** Picks photos in the gallery screens the screen has just opened, clicking the first count of them. */
	void pickFromGallery(Activity screen, int count) throws Exception {
		Intent galleryIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
		SelectGalleryActivity gallery = org.robolectric.Robolectric.buildActivity(SelectGalleryActivity.class, galleryIntent)
				.setup().get();
		// The folder row is the cache directory, where photo() writes its files.
		clickRow(gallery.findViewById(R.id.BGF_FolderList), "cache");
		Intent showIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
		SelectGalleryShowActivity show = org.robolectric.Robolectric.buildActivity(SelectGalleryShowActivity.class, showIntent)
				.setup().get();
		android.view.ViewGroup grid = (android.view.ViewGroup) show.findViewById(R.id.GA_ImageList);
		// Grid children are clicked in order. A count above the screen's limit makes the extra
		// clicks raise the limit toast.
		for (int i = 0; i < count; i++) {
			grid.getChildAt(i).performClick();
		}
		click(show, R.id.GA_Confirm);
		// Results go back in the reverse order of the launches: the show screen's result to the
		// gallery, then the gallery's result to the screen that started it.
		shadowOf(gallery).receiveResult(showIntent, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
		shadowOf(screen).receiveResult(galleryIntent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		idleFor(200);
	}

	@Test
	public void publishAPostWithEmojiPhotosFromTheGalleryAndTheFoundPlace() throws Exception {
		Map<String, String> me = user("小韩", true);
		// The location property gives a fixed place, and the test waits until the location text
		// starts with its city and a hyphen.
		System.setProperty("baidu.location", "39.9163,116.3972,北京,北京,北京市东城区景山前街4号");
		// Cleared so that the provider answers exactly these four photos.
		Media.photos.clear();
		for (String name : new String[] { "p1.png", "p2.png", "p3.png", "p4.png" }) {
			photo(name);
		}
		BBsSendPostActivity send = org.robolectric.Robolectric.buildActivity(BBsSendPostActivity.class,
				new Intent(app, BBsSendPostActivity.class).putExtra("forumId", "3")).setup().get();
		waitFor(() -> send.locationText.getText().toString().startsWith("北京-"));
		String place = send.locationText.getText().toString();
		click(send, R.id.cv_okBtn);
		assertEquals("请输入帖子内容", latestToast());

		append(send, R.id.et_content, "周末爬山约吗:");
		click(send, R.id.toggle_face);
		idle();
		// Position 17 is the delete key. It removes the trailing colon, as the next assertion
		// shows.
		find(send.findViewById(R.id.pager_emoji), android.widget.GridView.class).performItemClick(null, 17, 0); // delete
		assertEquals("周末爬山约吗", text(send, R.id.et_content));
		clickFirstEmoji(send.findViewById(R.id.pager_emoji));
		click(send, R.id.add_photo);
		clickInPopup(R.id.tv_gallery);
		// Four picks exceed the limit, so only three photos are kept. After that, the add button
		// refuses with its own toast.
		pickFromGallery(send, 4);
		assertEquals("最多只能选择3张图片", latestToast());
		idleFor(200);
		assertEquals(3, ((android.widget.GridView) send.findViewById(R.id.grid_photos)).getAdapter().getCount());
		click(send, R.id.add_photo);
		assertEquals("最多只能添加3张图片", latestToast());

		click(send, R.id.cv_okBtn);
		waitFor(() -> "发帖成功".equals(latestToast()));
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		Map<String, String> post = server.store.records("posts").stream()
				.filter(p -> p.get("forumUserId").equals(me.get("forumUserId"))).findFirst().get();
		assertTrue(post.get("content").startsWith("周末爬山约吗:"));
		assertEquals("3", post.get("forumId"));
		// The shown place is the city, a hyphen and the place name. The post stores the two parts
		// in separate fields.
		assertEquals(place, post.get("locationCity") + "-" + post.get("locationName"));
		// Counts the post's images (orginType "1" with the post's id): three, one for each kept
		// photo.
		assertEquals(3, server.store.records("forumImages").stream().filter(
				i -> i.get("orginId").equals(post.get("id")) && i.get("orginType").equals("1")).count());
	}

	@Test
	public void searchAPlaceOrPostWithoutOneAndConfirmLeaving() throws Exception {
		Map<String, String> me = user("小曹", true);
		System.setProperty("baidu.location", "39.9163,116.3972,北京,北京,北京市东城区景山前街4号");
		org.robolectric.android.controller.ActivityController<BBsSendPostActivity> controller = org.robolectric.Robolectric
				.buildActivity(BBsSendPostActivity.class, new Intent(app, BBsSendPostActivity.class).putExtra("forumId", "3"));
		BBsSendPostActivity send = controller.setup().get();
		zaldero.cn.NetworkUtil.getInstance().addActivity(send); // as the home screen below it registers itself
		waitFor(() -> send.locationText.getText().toString().startsWith("北京-"));
		append(send, R.id.et_content, "在王府井逛街");
		// Going back with typed content asks for confirmation, and cancelling keeps the screen
		// open.
		send.onBackPressed();
		android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.dlg_cancel).performClick();
		assertFalse(send.isFinishing());

		click(send, R.id.tv_location);
		Intent localIntent = shadowOf(send).getNextStartedActivityForResult().intent;
		// The chooser and its search screen are built by hand from their started intents. Picking
		// a result finishes the search and restarts the chooser.
		SelectLocalActivity local = org.robolectric.Robolectric.buildActivity(SelectLocalActivity.class, localIntent).setup().get();
		click(local, R.id.SL_TitleIcon);
		SearchLocaltionActivity search = org.robolectric.Robolectric.buildActivity(SearchLocaltionActivity.class,
				waitForStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.localSearch_addressInput)).setText("王府井");
		click(search, R.id.localSearch_searchButton);
		View results = search.findViewById(R.id.localSearch_resultList);
		waitFor(() -> find(results, "王府井百货大楼") != null);
		clickRow(results, "王府井百货大楼");
		assertTrue(search.isFinishing());
		assertEquals(SelectLocalActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		// The chosen place shows only after the send screen passes through pause and resume, since
		// no result is delivered to it here.
		controller.pause().resume();
		assertEquals("北京-王府井百货大楼", send.locationText.getText().toString());
		click(send, R.id.cv_okBtn);
		waitFor(() -> "发帖成功".equals(latestToast()));
		assertTrue(server.store.records("posts").stream().anyMatch(p -> p.get("content").equals("在王府井逛街")
				&& p.get("locationName").equals("王府井百货大楼") && p.get("locationCity").equals("北京")));

		// A second screen checks the no-location row: both location fields of the stored post stay
		// empty.
		BBsSendPostActivity second = org.robolectric.Robolectric.buildActivity(BBsSendPostActivity.class,
				new Intent(app, BBsSendPostActivity.class).putExtra("forumId", "3")).setup().get();
		waitFor(() -> second.locationText.getText().toString().startsWith("北京-"));
		click(second, R.id.tv_location);
		localIntent = shadowOf(second).getNextStartedActivityForResult().intent;
		local = org.robolectric.Robolectric.buildActivity(SelectLocalActivity.class, localIntent).setup().get();
		clickRow(local.findViewById(R.id.localSearch_resultList), "不显示位置");
		shadowOf(second).receiveResult(localIntent, shadowOf(local).getResultCode(), shadowOf(local).getResultIntent());
		assertEquals("不显示位置", second.locationText.getText().toString());
		append(second, R.id.et_content, "不告诉你我在哪");
		click(second, R.id.cv_okBtn);
		// The post record is also awaited, since the success toast alone could still be the one
		// from the first post.
		waitFor(() -> "发帖成功".equals(latestToast()) && server.store.records("posts").stream()
				.anyMatch(p -> p.get("content").equals("不告诉你我在哪")));
		assertTrue(server.store.records("posts").stream().anyMatch(p -> p.get("content").equals("不告诉你我在哪")
				&& p.get("locationName").isEmpty() && p.get("locationCity").isEmpty()));
	}

	static BBsUserInfoActivity openProfile(Map<String, String> person) {
		// The profile screen gets the forum user id as personId and the nickname as username.
		return org.robolectric.Robolectric.buildActivity(BBsUserInfoActivity.class, new Intent(
				org.robolectric.RuntimeEnvironment.getApplication(), BBsUserInfoActivity.class)
				.putExtra("personId", person.get("forumUserId")).putExtra("username", person.get("nickname"))).setup().get();
	}

	static void followPerson(Map<String, String> fan, Map<String, String> person) {
		Map<String, String> follow = new java.util.HashMap<String, String>();
		follow.put("forumUserId", fan.get("forumUserId"));
		follow.put("personId", person.get("forumUserId"));
		server.store.add("personFollows", follow);
	}

	@Test
	public void aForumUsersProfileFollowTheirBlocksFansAndFollowed() throws Exception {
		Map<String, String> me = user("小蒋", true);
		Map<String, String> person = user("老沈", false);
		Map<String, String> idol = user("大神", false);
		// The profiled person is seeded to follow block 1, follow another user and own one post.
		follow(person, "1");
		followPerson(person, idol);
		post(person, "1", "我的求职故事");
		BBsUserInfoActivity profile = openProfile(person);
		View root = profile.getWindow().getDecorView();
		waitFor(() -> find(root, "我的求职故事") != null);
		assertTrue(find(root, "求职交流") != null);
		assertEquals("+关注", ((android.widget.TextView) profile.findViewById(R.id.buttonFollow)).getText().toString());
		assertEquals("0", ((android.widget.TextView) profile.findViewById(R.id.fansCountView)).getText().toString());

		// Following switches the button to its unfollow text, raises the fan count to 1 and stores
		// a personFollows record.
		click(profile, R.id.buttonFollow);
		waitFor(() -> "取消关注".equals(((android.widget.TextView) profile.findViewById(R.id.buttonFollow)).getText().toString()));
		assertEquals("1", ((android.widget.TextView) profile.findViewById(R.id.fansCountView)).getText().toString());
		assertTrue(has("personFollows", me, "personId", person.get("forumUserId")));

		// This entry lists the person's fans. The last list position is a footer row.
		click(profile, R.id.llhalffensList);
		FansListActivity fans = org.robolectric.Robolectric.buildActivity(FansListActivity.class, waitForStartedActivity()).setup().get();
		waitFor(() -> find(fans.findViewById(R.id.listView_fans), "小蒋") != null);
		android.widget.ListView fansList = (android.widget.ListView) fans.findViewById(R.id.listView_fans);
		fansList.performItemClick(null, fansList.getCount() - 1, 0); // the footer opens no one
		assertTrue(shadowOf(fans).getNextStartedActivity() == null);
		// This entry lists the users the person follows. A row opens that user's profile through
		// personId.
		click(profile, R.id.llFansList);
		FansListActivity followed = org.robolectric.Robolectric.buildActivity(FansListActivity.class, waitForStartedActivity())
				.setup().get();
		waitFor(() -> find(followed.findViewById(R.id.listView_fans), "大神") != null);
		clickRow(followed.findViewById(R.id.listView_fans), "大神");
		assertEquals(idol.get("forumUserId"), waitForStartedActivity().getStringExtra("personId"));

		click(profile, R.id.relFans);
		BlockFocusListActivity blocks = org.robolectric.Robolectric.buildActivity(BlockFocusListActivity.class,
				waitForStartedActivity()).setup().get();
		waitFor(() -> find(blocks.findViewById(R.id.focuslist), "求职交流") != null);
		// a page is 100 blocks, more than there are: a failed refresh is what offers a next page
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		pullDown(blocks.listView, 900);
		waitFor(() -> blocks.getString(R.string.netError).equals(blocks.footerText.getText().toString()));
		scrollToEnd(blocks.listView);
		// Scroll state 0 is the idle state. Calling the listener after scrolling to the end asks
		// for the next page.
		blocks.onScrollStateChanged(blocks.listView, 0);
		waitFor(() -> blocks.getString(R.string.netError).equals(blocks.footerText.getText().toString()));
		// A failed next-page load leaves the page at 1.
		assertEquals(1, blocks.page);
		System.setProperty("zaldero.server", server.url());
		scrollToEnd(blocks.listView);
		blocks.onScrollStateChanged(blocks.listView, 0);
		// With the real server back, the load succeeds, the page becomes 2 and the footer says
		// everything is loaded.
		waitFor(() -> "已全部加载".equals(blocks.footerText.getText().toString()) && blocks.page == 2);
		clickRow(blocks.findViewById(R.id.focuslist), "求职交流");
		assertEquals(ZhiyouBlockDetailNew.class.getName(), waitForStartedActivity().getComponent().getClassName());

		click(profile, R.id.buttonFollow);
		waitFor(() -> "+关注".equals(((android.widget.TextView) profile.findViewById(R.id.buttonFollow)).getText().toString()));
		assertFalse(has("personFollows", me, "personId", person.get("forumUserId")));
		BBsUserInfoActivity mine = openProfile(me);
		// On the user's own profile the follow button is gone.
		waitFor(() -> mine.findViewById(R.id.buttonFollow).getVisibility() == View.GONE);
	}

	@Test
	public void aUsersPostsAndReplies() throws Exception {
		user("小杨", true);
		Map<String, String> person = user("老朱", false);
		Map<String, String> other = user("老秦", false);
		post(person, "1", "老朱的第一帖");
		Map<String, String> answered = post(other, "2", "老秦问个问题");
		reply(person, answered, null, "老朱来回答");
		BBsUserInfoActivity profile = openProfile(person);
		waitFor(() -> find(profile.getWindow().getDecorView(), "老朱的第一帖") != null);
		// The post count is 1: the reply on another user's post does not count.
		assertEquals("1", text(profile, R.id.postCountView));
		click(profile, R.id.relPosts);
		BBsDetailListActivity lists = org.robolectric.Robolectric.buildActivity(BBsDetailListActivity.class,
				waitForStartedActivity()).setup().get();
		View first = lists.findViewById(R.id.activity_bbs_detail_first_container);
		waitFor(() -> find(first, "老朱的第一帖") != null);
		// The first tab lists only the person's own posts. The second tab lists the posts they
		// replied to.
		assertTrue(find(first, "老秦问个问题") == null);
		click(lists, R.id.bbs_detail_list_tab2);
		View second = lists.findViewById(R.id.activity_bbs_detail_second_container);
		waitFor(() -> find(second, "老秦问个问题") != null);
		clickRow(second, "老秦问个问题");
		Intent open = waitForStartedActivity();
		// The opened detail receives a HotBbsBean in "post" with the answered post's id.
		assertEquals(answered.get("id"), ((zaldero.cn.bbs.bean.HotBbsBean) open.getSerializableExtra("post")).getPostsId());
	}

	static void collect(Map<String, String> user, Map<String, String> post) {
		Map<String, String> collection = new java.util.HashMap<String, String>();
		collection.put("forumUserId", user.get("forumUserId"));
		collection.put("posts_id", post.get("id"));
		server.store.add("collections", collection);
	}

	/** Opens the "me" menu of a forum screen and clicks an entry. */
	Activity openFromMenu(Activity screen, int entry) throws Exception {
		click(screen, R.id.title_right_menuImg);
		clickInPopup(entry);
		Intent intent = waitForStartedActivity();
		// Builds whatever activity class the intent names, so callers can check its type.
		return (Activity) org.robolectric.Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void myCollectionsPostsRepliesAndTheirNewActivity() throws Exception {
		Map<String, String> me = user("小尤", true);
		Map<String, String> other = user("老许", false);
		Map<String, String> mine = post(me, "1", "我发的帖子");
		Map<String, String> theirs = post(other, "1", "别人的帖子");
		Map<String, String> kept = post(other, "2", "值得收藏的帖子");
		reply(me, theirs, null, "我的回复");
		reply(other, mine, null, "有人回复我");
		// The pause gives the later reply a createDate strictly after the user's own reply on the
		// same post.
		Thread.sleep(5);
		reply(other, theirs, null, "后来的回复");
		collect(me, kept);
		zaldero.cn.bbs.bean.ZhiyouBlockBean all = new zaldero.cn.bbs.bean.ZhiyouBlockBean();
		all.setForumId("0");
		BlockDetailSearchActivity screen = org.robolectric.Robolectric.buildActivity(BlockDetailSearchActivity.class,
				new Intent(app, BlockDetailSearchActivity.class).putExtra("block", all)).setup().get();
		click(screen, R.id.title_right_menuImg);
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		// The seeded data gives one of each: a reply on the user's own post, and a later reply
		// after the user's own reply on another post.
		waitFor(() -> "(1)".equals(((android.widget.TextView) menu.findViewById(R.id.my_dynamic_post_count)).getText().toString())
				&& "(1)".equals(((android.widget.TextView) menu.findViewById(R.id.my_dynamic_reply_count)).getText().toString()));
		clickInPopup(R.id.my_dynamic_post);
		Activity posts = org.robolectric.Robolectric.buildActivity(ZhiyouMyPostActivity.class, waitForStartedActivity()).setup().get();
		waitFor(() -> find(posts.findViewById(R.id.lvBBS), "我发的帖子") != null);
		assertTrue(find(posts.findViewById(R.id.lvBBS), "别人的帖子") == null);
		// The row of the user's post with a new reply shows the activity marker.
		assertEquals(View.VISIBLE, row(posts.findViewById(R.id.lvBBS), "我发的帖子")
				.findViewById(R.id.postlist_item_dynamic_imageview).getVisibility());
		clickRow(posts.findViewById(R.id.lvBBS), "我发的帖子");
		// Opening the post adds a postViews record, which is what clears the post count checked at
		// the end.
		openPost(mine);
		waitFor(() -> server.store.records("postViews").stream().anyMatch(v -> v.get("postsId").equals(mine.get("id"))));

		Activity replies = openFromMenu(screen, R.id.my_dynamic_reply);
		waitFor(() -> find(replies.findViewById(R.id.lvBBS), "别人的帖子") != null);
		assertTrue(find(replies.findViewById(R.id.lvBBS), "我发的帖子") == null);
		Activity collections = openFromMenu(screen, R.id.my_dynamic_collect);
		waitFor(() -> find(collections.findViewById(R.id.lvBBS), "值得收藏的帖子") != null);
		assertTrue(openFromMenu(screen, R.id.my_dynamic_add) instanceof AddBlockActivity);

		click(screen, R.id.title_right_menuImg);
		View again = shadowOf(app).getLatestPopupWindow().getContentView();
		waitFor(() -> "(1)".equals(((android.widget.TextView) again.findViewById(R.id.my_dynamic_reply_count)).getText().toString()));
		// After the view, the post count is empty while the reply count stays at one.
		assertEquals("", ((android.widget.TextView) again.findViewById(R.id.my_dynamic_post_count)).getText().toString());
	}

	@Test
	public void postingInABlockNotFollowedAsksToJoinFirst() throws Exception {
		Map<String, String> me = user("小金", true);
		zaldero.cn.bbs.bean.ZhiyouBlockBean block = new zaldero.cn.bbs.bean.ZhiyouBlockBean();
		block.setForumId("2");
		// The block bean carries is_attentioned "0", and the add button then asks the user to join
		// first.
		block.setIs_attentioned("0");
		ZhiyouBlockDetailNew screen = org.robolectric.Robolectric.buildActivity(ZhiyouBlockDetailNew.class,
				new Intent(app, ZhiyouBlockDetailNew.class).putExtra("block", block)).setup().get();
		// Waits for the block's posts to load before acting.
		waitFor(() -> find(screen.getWindow().getDecorView(), "老周") != null);
		click(screen, R.id.btn_bbs_block_add);
		android.app.Dialog join = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(join.isShowing());
		assertTrue(find(join.getWindow().getDecorView(), "只有加入版块才能发布新帖哦") != null);
		// Confirming the dialog stores a blockFollows record for the user and block 2.
		join.findViewById(R.id.dlg_confirm).performClick();
		waitFor(() -> "加入版块成功".equals(latestToast()));
		assertTrue(follows(me, "2"));

		click(screen, R.id.btn_bbs_block_add);
		// Once joined, the same button starts the send screen for a result with the block's
		// forumId.
		Intent sendIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("2", sendIntent.getStringExtra("forumId"));
		BBsSendPostActivity send = org.robolectric.Robolectric.buildActivity(BBsSendPostActivity.class, sendIntent).setup().get();
		append(send, R.id.et_content, "新人报到");
		click(send, R.id.cv_okBtn);
		waitFor(() -> send.isFinishing());
		// Feeding the send screen's result back makes the block screen show the new post.
		shadowOf(screen).receiveResult(sendIntent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		waitFor(() -> find(screen.getWindow().getDecorView(), "新人报到") != null);
	}

	@Test
	public void shareAPositionToTheForumForEveryReader() throws Exception {
		Map<String, String> me = user("小潘", true);
		System.setProperty("baidu.location", "39.9088,116.4605,北京,北京,北京市朝阳区建国门外大街1号");
		Media.photos.clear();
		photo("job1.png");
		photo("job2.png");
		zaldero.cn.user.ui.SharePositionToBBS share = org.robolectric.Robolectric.buildActivity(
				zaldero.cn.user.ui.SharePositionToBBS.class, new Intent(app, zaldero.cn.user.ui.SharePositionToBBS.class)
						.putExtra("shareToZhiyou", "true").putExtra("shareContent", "好职位：Java工程师").putExtra("posId", "7002"))
				.setup().get();
		EditText content = (EditText) share.findViewById(R.id.send_bbs_content);
		assertEquals("好职位：Java工程师", content.getText().toString());
		waitFor(() -> ((android.widget.TextView) share.findViewById(R.id.location_view)).getText().toString().startsWith("北京-"));
		// Clearing the prefilled text makes sending refuse with the empty-share toast.
		content.setText("");
		click(share, R.id.send_button);
		assertEquals("请输入分享内容", latestToast());

		content.setText("好职位：Java工程师，推荐");
		click(share, R.id.emoji_toggle);
		clickFirstEmoji(share.findViewById(R.id.emoji_pager));
		click(share, R.id.add_button);
		clickInPopup(R.id.open_gallery);
		pickFromGallery(share, 1);
		click(share, R.id.send_button);
		waitFor(() -> share.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
		Map<String, String> post = server.store.records("posts").stream()
				.filter(p -> p.get("forumUserId").equals(me.get("forumUserId"))).findFirst().get();
		assertTrue(post.get("content").startsWith("好职位：Java工程师，推荐:"));
		assertEquals("7002", post.get("posId"));
		// The shared post lands in block "5" with the extra's position id, and its place name ends
		// the shown location text.
		assertEquals("5", post.get("forumId"));
		assertTrue(((android.widget.TextView) share.findViewById(R.id.location_view)).getText().toString().endsWith(post.get("locationName")));
		assertEquals(1, server.store.records("forumImages").stream().filter(i -> i.get("orginId").equals(post.get("id"))).count());

		// A second logged-in user opens the newest list to read the shared post.
		user("小读者", true);
		HotBBSRecommendActivity latest = org.robolectric.Robolectric.buildActivity(HotBBSRecommendActivity.class,
				new Intent(app, HotBBSRecommendActivity.class).putExtra("type", "new")).setup().get();
		View list = latest.getWindow().getDecorView();
		waitFor(() -> find(list, "好职位：Java工程师，推荐") != null);
		clickRow(list, "好职位：Java工程师，推荐");
		BBsBlockQuestionDetail detail = org.robolectric.Robolectric.buildActivity(BBsBlockQuestionDetail.class,
				waitForStartedActivity()).setup().get();
		waitFor(() -> find(detail.getWindow().getDecorView(), "职位分享") != null);
		// Clicking a shared post's content opens the position, passing its id as postId.
		detail.headerView.findViewById(R.id.postcontent).performClick();
		assertEquals("7002", waitForStartedActivity().getStringExtra("postId"));
	}

	@Test
	public void replyToAPersonInAllTheRepliesOfAFloor() throws Exception {
		user("小袁", true);
		Map<String, String> other = user("老邓", false);
		Map<String, String> post = post(other, "1", "这里讨论薪资");
		Map<String, String> floor = reply(other, post, null, "先说行业");
		// Four quoted replies on one floor make the detail list offer the more-replies link.
		for (int i = 1; i <= 4; i++) {
			reply(other, post, floor, "细节" + i);
		}
		BBsBlockQuestionDetail detail = openPost(post);
		View list = detail.findViewById(R.id.postlistview);
		waitFor(() -> find(list, "查看更多回复") != null);
		find(list, "查看更多回复").performClick();
		BBsMoreReplyActivity more = org.robolectric.Robolectric.buildActivity(BBsMoreReplyActivity.class,
				waitForStartedActivity()).setup().get();
		View replies = more.findViewById(R.id.data_list);
		waitFor(() -> find(replies, "细节4") != null);
		click(more, R.id.send_button);
		assertEquals("输入内容不能为空", latestToast());
		// clickable() finds the listener inside the row, which sets the input to the author's name
		// prefix.
		clickable(row(replies, "细节2")).performClick();
		assertEquals("老邓：", ((EditText) more.findViewById(R.id.input_field)).getText().toString());
		append(more, R.id.input_field, "说得对");
		click(more, R.id.send_button);
		waitFor(() -> "发送成功".equals(latestToast()));
		// The floor is at 0 and the four quoted replies at 1 to 4, so the sent reply is at 5.
		Map<String, String> sent = repliesTo(post).get(5);
		assertEquals("说得对", sent.get("applyContent"));
		// It quotes the clicked reply at index 2, not the floor.
		assertEquals(repliesTo(post).get(2).get("id"), sent.get("quoteApplyId"));
		waitFor(() -> find(replies, "小袁回复老邓") != null);
	}
}
