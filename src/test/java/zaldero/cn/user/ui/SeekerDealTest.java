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

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's applications, the hunters who viewed the resume, and the hunters' recommendations. */
@RunWith(RobolectricTestRunner.class)
public class SeekerDealTest extends AppTestSupport {
	private long clock = System.currentTimeMillis() - 100000;

	/** A hunter's account with the profile name the hunter gave. */
	private Map<String, String> hunter(String name) {
		Map<String, String> hunter = account("email", name + "@hunter.example", "secret", "1");
		hunter.put("nickName", name);
		return hunter;
	}

	/** A live position of the hunter's, for a client company, as the hunter's save leaves it. */
	private Map<String, String> position(Map<String, String> hunter, String name, String company) {
		Map<String, String> customer = new HashMap<String, String>();
		customer.put("userId", hunter.get("userId"));
		customer.put("companyName", company);
		Map<String, String> position = new HashMap<String, String>();
		position.put("userId", hunter.get("userId"));
		position.put("customerId", server.store.add("customers", customer).get("id"));
		position.put("positionName", name);
		position.put("jobPlaceId", "0301");
		position.put("salary1", "20");
		position.put("salary2", "30");
		position.put("state", "0");
		position.put("createDate", String.valueOf(clock));
		position.put("updateDate", String.valueOf(clock));
		position.put("hits", "0");
		return server.store.add("positions", position);
	}

	/** An application (kind "applications") or a recommendation between the seeker and a position's hunter. */
	private Map<String, String> deal(String kind, Map<String, String> seeker, Map<String, String> position) {
		Map<String, String> deal = new HashMap<String, String>();
		deal.put("userId", seeker.get("userId"));
		deal.put("positionId", position.get("id"));
		deal.put("hunterId", position.get("userId"));
		deal.put("createDate", String.valueOf(clock += 1000));
		deal.put("replyState", "0");
		deal.put("replyInfo", "");
		if (kind.equals("recommendations")) {
			deal.put("publicFlag", "1");
		}
		return server.store.add(kind, deal);
	}

	private Map<String, String> seeker() {
		Map<String, String> seeker = account("mobile", "139" + (10000000 + server.store.users.size()), "secret", "0");
		logIn(seeker);
		return seeker;
	}

	/** Scrolls the list to its end and tells the screen, as a fling to the footer does. */
	private static void scrollToEnd(Activity activity, ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(activity.getMainLooper()).idle();
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		((AbsListView.OnScrollListener) activity).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void applicationsArePagedRefreshedAndOpenTheirPosition() throws Exception {
		Map<String, String> seeker = seeker();
		Map<String, String> hunter = hunter("王猎头");
		for (int i = 1; i <= 12; i++) {
			deal("applications", seeker, position(hunter, "Java工程师" + i, "云帆科技"));
		}
		ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		waitFor(() -> "加载更多".equals(apply.footerText.getText().toString()));
		assertEquals(10, apply.items.size());
		assertTrue(shows(apply, "Java工程师12"));
		assertTrue(shows(apply, "云帆科技"));
		assertTrue(shows(apply, "广州"));

		scrollToEnd(apply, apply.listView);
		waitFor(() -> "已全部加载".equals(apply.footerText.getText().toString()));
		assertEquals(12, apply.items.size());

		Map<String, String> newest = deal("applications", seeker, position(hunter, "架构师", "云帆科技"));
		apply.onRefresh();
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
		waitFor(() -> "您还没申请过哦".equals(apply.footerText.getText().toString()));

		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		ApplyActivity offline = Robolectric.buildActivity(ApplyActivity.class).setup().get();
		waitFor(() -> apply.getString(R.string.net_error).equals(offline.footerText.getText().toString()));
	}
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
		Map<String, String> li = hunter("李猎头");
		Map<String, String> zhang = hunter("张猎头");
		view(seeker, li);
		view(seeker, zhang);
		view(seeker, li);
		Map<String, String> second = null;
		for (int i = 1; i <= 11; i++) { // more than ten: all come at once
			Map<String, String> position = position(li, i == 2 ? "会计" : "销售经理" + i, "云帆科技");
			second = i == 2 ? position : second;
		}
		position(li, "测试工程师", "云帆科技").put("state", "2");
		WhoSeeMeActivity viewers = Robolectric.buildActivity(WhoSeeMeActivity.class).setup().get();
		waitFor(() -> shows(viewers, "已全部加载"));
		assertEquals(2, viewers.items.size());
		assertTrue(shows(viewers, "李猎头"));
		assertTrue(shows(viewers, "张猎头"));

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
		assertEquals("1", li.get("browseInt"));

		detail.listView.performItemClick(null, 3, 0);
		Intent post = shadowOf(detail).getNextStartedActivity();
		assertEquals(PostDetailFragmentActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(second.get("id"), post.getStringExtra("postId"));
	}

	@Test
	public void noViewerAndAnUnknownHunterAreShown() throws Exception {
		seeker();
		WhoSeeMeActivity viewers = Robolectric.buildActivity(WhoSeeMeActivity.class).setup().get();
		waitFor(() -> shows(viewers, "暂无猎头浏览过您的简历"));

		Intent page = new Intent(app, WhoSeeMeDetailActivity.class).putExtra("hunterId", "1");
		WhoSeeMeDetailActivity detail = Robolectric.buildActivity(WhoSeeMeDetailActivity.class, page).setup().get();
		waitFor(() -> "猎头不存在".equals(detail.footerText.getText().toString()));
	}
}
