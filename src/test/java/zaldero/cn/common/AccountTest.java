/*
 * Drives the account screens under Robolectric against the test server: login, phone and email
 * registration, two-step password reset, feedback and the server-hosted information pages. Tests
 * either create account records directly in server.store or register them through the screens.
 * They then type into the real views, click, and check three things: the started activity or
 * toast, the request body captured by bodiesSentTo, and what was left in PrefsHelper settings or
 * the store's records. Checks that depend on a server reply go through waitFor. A check made right
 * after a click without waiting relies on the screen refusing the input itself, before any
 * request.
 */
package zaldero.cn.common;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.hunter.HeadHunterFragmentActivity;
import zaldero.cn.user.ui.HomeActivity;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

	@Test
	public void loginRemembersPasswordOpensHomeAndRegistersPush() throws Exception {
		// account returns the server-side record as a map; its userId and forumUserId are compared
		// later with what the app saved.
		Map<String, String> user = account("mobile", "13900000001", "secret1", "0");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(true);
		type(login, R.id.txAccount, "13900000001");
		type(login, R.id.txPassword, "secret1");
		// The list is taken before the click and read after it, so index 0 is the body of the
		// login request the click sends.
		List<String> sent = bodiesSentTo("/login");
		click(login, R.id.btnLogin);

		// The reply is asynchronous, so the started activity is awaited; the login screen must
		// both open HomeActivity and finish itself.
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		assertTrue(sent.get(0).contains("password=secret1")); // in the form body, not the url
		assertTrue(login.isFinishing());
		// The device-token record is polled rather than asserted once, since it may reach the
		// store after HomeActivity has started.
		waitFor(() -> {
			synchronized (server.store) { // the server adds to the list under this lock
				return server.store.records("deviceTokens").stream()
						.anyMatch(t -> user.get("forumUserId").equals(t.get("forumUserId")));
			}
		});
		// After a successful login of this userType "0" account, settings 3 and 7 hold "0", and
		// settings 2 and 15 hold the server's userId and forumUserId.
		assertEquals("0", PrefsHelper.getSettingValue(app, 3));
		assertEquals(user.get("userId"), PrefsHelper.getSettingValue(app, 2));
		assertEquals("0", PrefsHelper.getSettingValue(app, 7));
		assertEquals(user.get("forumUserId"), PrefsHelper.getSettingValue(app, 15));
		// The stored token must be the same string the app saved in setting 16.
		Map<String, String> token = server.store.records("deviceTokens").stream()
				.filter(t -> user.get("forumUserId").equals(t.get("forumUserId"))).findFirst().orElse(null);
		assertEquals(PrefsHelper.getSettingValue(app, 16), token.get("device_tokens"));

		// A fresh instance reads the remembered credentials back into both fields.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13900000001", ((EditText) again.findViewById(R.id.txAccount)).getText().toString());
		assertEquals("secret1", ((EditText) again.findViewById(R.id.txPassword)).getText().toString());
	}

	@Test
	public void loginRefusesEmptyAccountAndWrongPassword() throws Exception {
		// The account exists, so the later refusal comes from the wrong password and not from an
		// unknown account.
		account("email", "li@example.com", "secret1", "1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With the account field empty, the toast is checked without waiting because the screen
		// refuses the login itself.
		click(login, R.id.btnLogin);
		assertEquals("请输入登录邮箱或手机号", latestToast());

		type(login, R.id.txAccount, "li@example.com");
		type(login, R.id.txPassword, "wrong1");
		click(login, R.id.btnLogin);
		// This toast comes from the server's reply, so it is polled.
		waitFor(() -> "账号或密码错误".equals(latestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		// The failed login must neither start an activity nor leave setting 3 at the "0" a
		// successful login writes.
		assertFalse("0".equals(PrefsHelper.getSettingValue(app, 3)));
	}

	@Test
	public void registerByPhoneWithSmsCodeThenLogsIn() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.common_register_et_mobile_input, "13900000002");
		// Sending the code disables the button; the code the server generated is read back from
		// server.store.codes, keyed by the mobile number.
		click(register, R.id.common_btn_get_verify_code);
		waitFor(() -> shows(register, "验证码已发送，请查收"));
		assertFalse(register.findViewById(R.id.common_btn_get_verify_code).isEnabled());

		type(register, R.id.common_register_et_verify_code_input, server.store.codes.get("13900000002"));
		type(register, R.id.common_register_et_password_input, "secret2");
		type(register, R.id.common_register_et_confirm_password_input, "secret2");
		List<String> sent = bodiesSentTo("/registerByMobile");
		click(register, R.id.common_btn_register);

		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		assertTrue(sent.get(0).contains("password=secret2"));
		// Registering by phone must create a userType "0" account and log it in straight away, as
		// settings 2 and 3 show.
		Map<String, String> user = server.store.findAccountForTest("13900000002");
		assertEquals("0", user.get("userType"));
		assertEquals(user.get("userId"), PrefsHelper.getSettingValue(app, 2));
		assertEquals("0", PrefsHelper.getSettingValue(app, 3));
	}

	@Test
	public void registerRefusesWrongSmsCodeAndTakenAccount() throws Exception {
		// The number is already taken, so the code request itself is refused with a toast.
		account("mobile", "13900000003", "secret3", "0");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.common_register_et_mobile_input, "13900000003");
		click(register, R.id.common_btn_get_verify_code);
		waitFor(() -> "该手机号已注册".equals(latestToast()));

		type(register, R.id.common_register_et_mobile_input, "13900000004");
		click(register, R.id.common_btn_get_verify_code);
		// Waiting until the server holds a code for the new number means the typed code is judged
		// against a real one.
		waitFor(() -> server.store.codes.containsKey("13900000004"));
		type(register, R.id.common_register_et_verify_code_input, "000000");
		type(register, R.id.common_register_et_password_input, "secret4");
		type(register, R.id.common_register_et_confirm_password_input, "secret4");
		click(register, R.id.common_btn_register);
		waitFor(() -> "验证码错误".equals(latestToast()));
		// A rejected code must leave no account for the number.
		assertNull(server.store.findAccountForTest("13900000004"));
	}

	@Test
	public void registerByEmailAsHunterOpensHunterHome() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The first click switches to email registration; the second selects the mode that, by the
		// checks below, yields userType "1" and the hunter home.
		click(register, R.id.common_register_btn_email_register);
		click(register, R.id.common_register_btn_email_mode);
		type(register, R.id.common_register_et_email_input, "wang@example.com");
		type(register, R.id.common_register_et_email_password_input, "secret5");
		type(register, R.id.common_register_et_email_confirm_password_input, "secret6");
		click(register, R.id.common_btn_register);
		// The mismatched confirmation is caught by the screen, so the toast is checked without
		// waiting.
		assertEquals("两次密码输入不一致", latestToast());

		type(register, R.id.common_register_et_email_confirm_password_input, "secret5");
		List<String> sent = bodiesSentTo("/registerByEmail");
		click(register, R.id.common_btn_register);
		assertEquals(HeadHunterFragmentActivity.class.getName(),
				waitForStartedActivity().getComponent().getClassName());
		assertTrue(sent.get(0).contains("password=secret5"));
		assertEquals("1", server.store.findAccountForTest("wang@example.com").get("userType"));
		// Setting 7 holds "1" here, where the login test of a userType "0" account left "0".
		assertEquals("1", PrefsHelper.getSettingValue(app, 7));
	}

	@Test
	public void resetPasswordInTwoSteps() throws Exception {
		Map<String, String> user = account("email", "zhao@example.com", "oldpass", "0");
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		// For an unknown account the server refuses and the code section stays hidden.
		type(find, R.id.txtLoginUserName, "nobody@example.com");
		click(find, R.id.btnNext);
		waitFor(() -> "该账号未注册".equals(latestToast()));
		assertEquals(View.GONE, find.findViewById(R.id.codeLayout).getVisibility());

		type(find, R.id.txtLoginUserName, "zhao@example.com");
		click(find, R.id.btnNext);
		// A known account reveals the code section once the server replies; its code is stored
		// under the email address.
		waitFor(() -> find.findViewById(R.id.codeLayout).getVisibility() == View.VISIBLE);
		type(find, R.id.editTxtCaptcha, "000000");
		type(find, R.id.txtNewPwd, "newpass");
		type(find, R.id.txtNewPwdConfirm, "newpass");
		click(find, R.id.btnReset);
		waitFor(() -> "验证码错误".equals(latestToast()));
		// user is the store's record, so its password field shows whether the reset went through.
		assertEquals("oldpass", user.get("password"));

		type(find, R.id.editTxtCaptcha, server.store.codes.get("zhao@example.com"));
		List<String> sent = bodiesSentTo("/resetPassword");
		click(find, R.id.btnReset);
		// Finishing marks success; only then are the record and the sent body checked for the new
		// password.
		waitFor(find::isFinishing);
		assertEquals("newpass", user.get("password"));
		assertTrue(sent.get(0).contains("password=newpass"));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		// Feedback needs a logged-in user, whose setting 2 must arrive as the record's userId.
		logIn(account("mobile", "13900000006", "secret6", "0"));
		AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		type(advice, R.id.adviceEmailEdit, "sun@example.com");
		click(advice, R.id.btnAdviceSubmit);
		// An email alone is not enough: empty content is refused by the screen, without a request.
		assertEquals("请输入您的意见，谢谢！", latestToast());

		type(advice, R.id.adviceEdit, "希望增加更多职位");
		click(advice, R.id.btnAdviceSubmit);
		waitFor(advice::isFinishing);
		Map<String, String> sent = server.store.records("advice").get(0);
		assertEquals("希望增加更多职位", sent.get("content"));
		assertEquals("sun@example.com", sent.get("email"));
		assertEquals(PrefsHelper.getSettingValue(app, 2), sent.get("userId"));
	}

	@Test
	public void helpAboutAndAgreementPagesComeFromTheServer() throws Exception {
		// Flags 2, 4 and 5 each open SettingCommActivity, whose WebView must load a page under
		// /mobile/jobsite/ on the test server, and that page must be fetchable with HttpHelper.
		for (int flag : new int[] { 2, 4, 5 }) {
			Intent intent = new Intent(app, SettingCommActivity.class).putExtra("flag", flag);
			SettingCommActivity page = Robolectric.buildActivity(SettingCommActivity.class, intent).setup().get();
			String url = shadowOf((WebView) page.findViewById(R.id.common_webview_activity_webview)).getLastLoadedUrl();
			// The url is passed as the assertion message, so a failure shows where the page
			// pointed.
			assertTrue(url, url.startsWith(server.url() + "/mobile/jobsite/"));
			assertTrue(HttpHelper.get(url, new java.util.HashMap(), app).contains("<html>"));
		}
	}
}
