/*
 * Drives the job seeker's screens under Robolectric against the test server from AppTestSupport.
 * Each test first sets up a logged-in account through seeker() or account(), then builds
 * activities and clicks their views. It waits for asynchronous results before asserting on shown
 * text, the latest toast, the started Intent and the order records the server holds for that
 * account. Each test uses its own mobile number, so no two tests register the same account.
 */
package zaldero.cn.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.common.PayForActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's VIP service order and paying it, and sharing to WeChat and QQ. */
@RunWith(RobolectricTestRunner.class)
public class SeekerServiceTest extends AppTestSupport {

	private Map<String, String> seeker(String mobile) {
		// The last argument "0" is the job-seeker user type that the created orders echo as
		// userType "0"; the hunter account below passes "1".
		return loggedInAccount("mobile", mobile, "secret", "0");
	}

	@Test
	public void buyTheVipServiceOnThePayPageOrWithAlipayLeavesItUnpaid() throws Exception {
		Map<String, String> seeker = seeker("13800000101");
		MyServiceActivity service = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		// The package list arrives asynchronously. Clicking before both rows are in would hit an
		// empty list, which the failure test shows gives 没有可供选择的套餐.
		waitFor(() -> service.items.size() == 2);
		assertTrue(shows(service, "求职VIP月卡"));
		assertTrue(shows(service, "求职VIP年卡"));

		((ListView) service.findViewById(R.id.package_listview)).performItemClick(null, 0, 0);
		// With row 0 (the monthly card) selected, submit creates the order and starts
		// PayForActivity.
		service.findViewById(R.id.btn_submit).performClick();
		Intent pay = waitForStartedActivity();
		assertEquals(PayForActivity.class.getName(), pay.getComponent().getClassName());
		Map<String, String> order = recordsOf("orders", seeker).get(0);
		assertEquals("1", order.get("serviceId"));
		assertEquals("0", order.get("userType"));
		// State "0" is the unpaid order that the pay page below shows as 未支付.
		assertEquals("0", order.get("state"));
		// Built from the captured Intent so the page gets the same extras the service screen sent.
		PayForActivity page = Robolectric.buildActivity(PayForActivity.class, pay).setup().get();
		String shown = shadowOf((WebView) page.findViewById(R.id.webPage)).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("求职VIP月卡") && shown.contains("未支付"));

		// Fast pay reports a false check result, yet submitting still creates a second order,
		// which stays at state "0" after 支付失败.
		service.findViewById(R.id.text_fast_pay).performClick();
		waitFor(() -> "检查结果为：false".equals(latestToast()));
		service.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "支付失败".equals(latestToast()));
		assertEquals(2, recordsOf("orders", seeker).size());
		assertEquals("0", recordsOf("orders", seeker).get(1).get("state"));
	}

	@Test
	public void serviceListAndOrderFailures() throws Exception {
		Map<String, String> seeker = seeker("13800000102");
		// Points the app at a local port where no server is expected, so loading the packages ends
		// in the net_error toast.
		System.setProperty("zaldero.server", "http://127.0.0.1:1");
		MyServiceActivity offline = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		waitFor(() -> offline.getString(R.string.net_error).equals(latestToast()));
		// Nothing was loaded, so submit answers at once without a request, and no wait is needed.
		offline.findViewById(R.id.btn_submit).performClick();
		assertEquals("没有可供选择的套餐", latestToast());

		// Restored before building the next activity, and for the tests that run after this one in
		// the same JVM.
		System.setProperty("zaldero.server", server.url());
		MyServiceActivity service = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		waitFor(() -> service.items.size() == 2);
		// The list is already loaded, so only the order request meets the missing user and fails.
		server.store.users.remove(seeker.get("userId"));
		service.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "订单生成失败".equals(latestToast()));
	}

	/** The share choice with the label in the dialog that is up. */
	private static Button choice(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup choices = (ViewGroup) dialog.findViewById(android.R.id.content);
		// Gives null when no button carries the label, as the 职友圈 check relies on.
		return button(choices, label);
	}

	@Test
	public void shareTheAppAndAPositionToWeChatAndQqSaysTheyAreNotInstalled() throws Exception {
		seeker("13800000103");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.mine_tab).performClick();
		// The mine tab's views appear only after the tab switch, so this waits until the item
		// exists.
		waitFor(() -> home.findViewById(R.id.about_item1) != null);
		home.findViewById(R.id.about_item1).performClick();
		assertEquals(null, choice("职友圈"));
		choice("微信").performClick();
		assertEquals("请安装微信", latestToast());
		// Choosing an option closed the dialog, so it is opened again before each choice.
		home.findViewById(R.id.about_item1).performClick();
		choice("QQ").performClick();
		assertEquals("请安装QQ", latestToast());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		// The hunter and the position are put straight into the server store; the position's id
		// from store.add becomes the postId extra.
		Map<String, String> hunter = account("email", "share@hunter.example", "secret", "1");
		Map<String, String> position = new HashMap<String, String>();
		position.put("userId", hunter.get("userId"));
		position.put("positionName", "运营总监");
		position.put("state", "0");
		position.put("createDate", String.valueOf(System.currentTimeMillis()));
		Intent open = new Intent(app, PostDetailFragmentActivity.class)
				.putExtra("postId", server.store.add("positions", position).get("id"));
		PostDetailFragmentActivity detail = Robolectric.buildActivity(PostDetailFragmentActivity.class, open).setup().get();
		waitFor(() -> detail.getPostDetail() != null);
		detail.findViewById(R.id.button_share).performClick();
		choice("微信").performClick();
		assertEquals("请安装微信", latestToast());
		detail.findViewById(R.id.button_share).performClick();
		choice("QQ").performClick();
		assertEquals("请安装QQ", latestToast());
	}
}
