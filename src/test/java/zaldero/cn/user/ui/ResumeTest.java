/*
 * Drives the seeker's account settings, resume hub and resume forms under Robolectric against the
 * test server's store. Each test logs a seeker in through seeker(), fills a screen with taps,
 * pickers and typed text, waits for the asynchronous save, then checks two things: the user map
 * the server keeps, and a fresh copy of the screen that must show the saved values again. The map
 * returned by seeker() is the same object the store holds, as the privacy test shows by removing
 * it and putting it back. Local checks answer with a toast at once; server answers need waitFor.
 */
package zaldero.cn.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.R;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's account settings, the resume hub with its portrait and the profile's parts. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends ResumeScreens {

	@Test
	public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
		Map<String, String> user = seeker("13900000101");
		EditPasswordActivity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
		// With every field empty, the first check is the old password; the toast is read right
		// after the click because local checks send no request.
		click(screen, R.id.edit_submit_button);
		assertEquals("请输入旧密码", latestToast());
		type(screen, R.id.field_old_password, "wrong1");
		type(screen, R.id.field_new_password, "newpass1");
		type(screen, R.id.field_confirm_password, "newpass2");
		// A confirmation that differs from the new password is caught locally, still before any
		// request.
		click(screen, R.id.edit_submit_button);
		assertEquals("两次密码不一致", latestToast());

		type(screen, R.id.field_confirm_password, "newpass1");
		click(screen, R.id.edit_submit_button);
		// A wrong old password passes the local checks and is refused by the server, so the toast
		// arrives asynchronously and the stored password stays secret1.
		waitFor(() -> "旧密码错误".equals(latestToast()));
		assertEquals("secret1", user.get("password"));

		type(screen, R.id.field_old_password, "secret1");
		// The list is obtained before the click and read after it, so it must collect the bodies
		// of requests made later; sent.get(0) is this submit's body.
		List<String> sent = bodiesSentTo("/mobile/personal/modifypwd.json");
		click(screen, R.id.edit_submit_button);
		waitFor(() -> shows(screen, "修改密码成功"));
		assertEquals("newpass1", user.get("password"));
		assertTrue(sent.get(0).contains("oldPwd=secret1")); // in the form body, not the url
		// Success also stores the new password locally as setting 1.
		assertEquals("newpass1", PrefsHelper.getSettingValue(app, 1));
		// The screen finishes only after a delay, so the main looper is advanced one second before
		// isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(screen.isFinishing());

		// A fresh login with the new password proves the server kept it: a successful login starts
		// HomeActivity.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.txAccount, "13900000101");
		type(login, R.id.txPassword, "newpass1");
		click(login, R.id.btnLogin);
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hubOpensThePartsAndUploadsTheCameraPortrait() throws Exception {
		Map<String, String> user = seeker("13900000102");
		// Setting 9 holds the name the hub shows in name_view.
		PrefsHelper.setSettingValue(app, 9, "李雷");
		// checkFlagLabel comes through the intent and is shown unchanged in check_flag_view.
		Intent intent = new Intent(app, UserInfoActivity.class).putExtra("checkFlagLabel", "审核通过");
		UserInfoActivity hub = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		assertEquals("李雷", text(hub, R.id.name_view));
		assertEquals("审核通过", text(hub, R.id.check_flag_view));
		ShadowActivity shadow = shadowOf(hub);
		// rows and screens are parallel arrays: tapping rows[i] must start screens[i].
		// getNextStartedActivity consumes one started intent per tap, so the order of the arrays
		// matters.
		int[] rows = { R.id.basic_info_view, R.id.present_status_view, R.id.post_goal_view, R.id.work_exp_view,
				R.id.edu_background_view, R.id.project_exp_view, R.id.evaluate_self_view, R.id.preview_button };
		Class<?>[] screens = { BasicInfoActivity.class, PresentStatuActivity.class, PostGoalActivity.class,
				WorkExperienceActivity.class, EduBackgroundActivity.class, ProjectActivity.class,
				EvaluateSelfActivity.class, PreviewResumeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(hub, rows[i]);
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}

		// The portrait tap opens a picker held in hub.loadingDialog; the camera item closes that
		// dialog and starts ACTION_IMAGE_CAPTURE for a result.
		click(hub, R.id.portrait_view);
		hub.loadingDialog.getContentView().findViewById(R.id.picker_take_photo).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result carries an empty intent, and the hub answers by starting the crop
		// action. The test writes a 120x160 PNG to the crop's EXTRA_OUTPUT uri before returning
		// the crop result, so the upload reads those bytes.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		byte[] image = writeImage((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), png(120, 160, 0xFF3366CC));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		// The upload runs asynchronously. On success the message shows, the progress closes, the
		// portrait MODIFY action is broadcast, and the server stores exactly the written bytes
		// under the user's imagePath.
		waitFor(() -> shows(hub, "头像上传成功"));
		assertFalse(loadingShown());
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(sent -> "zaldero.cn.portrait.MODIFY".equals(sent.getAction())));
		String path = user.get("imagePath");
		assertArrayEquals(image, server.store.files.get(path));
		// Setting 13 keeps the portrait url: the site base, the stored path and
		// HttpHelper.buildQueryString() joined in that order. Fetching the resolved url must
		// return the same bytes.
		String url = PrefsHelper.getSettingValue(app, 13);
		assertEquals("http://www.talentsite.example" + path + HttpHelper.buildQueryString(), url);
		try (InputStream served = new URL(HttpHelper.resolve(url)).openStream()) {
			assertArrayEquals(image, readAll(served));
		}
		assertTrue(((ImageView) hub.findViewById(R.id.portrait_view)).getDrawable() != null);
	}

	@Test
	public void albumPickWithoutACropClosesTheProgress() throws Exception {
		Map<String, String> user = seeker("13900000103");
		// With an empty label and no setting 9, the hub falls back to the default name text.
		Intent intent = new Intent(app, UserInfoActivity.class).putExtra("checkFlagLabel", "");
		UserInfoActivity hub = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		assertEquals("先生/女士", text(hub, R.id.name_view));
		// tap_view opens the same picker as the portrait; the gallery item starts its request with
		// code 19.
		click(hub, R.id.tap_view);
		hub.loadingDialog.getContentView().findViewById(R.id.picker_open_gallery).performClick();
		ShadowActivity.IntentForResult album = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(19, album.requestCode);
		// Deleting cropFile before the result leaves the album path with no image. The hub must
		// still close its progress, so waitForLoaded returns, and nothing is uploaded, so
		// imagePath stays null.
		hub.cropFile.delete();
		shadowOf(hub).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
		waitForLoaded();
		assertNull(user.get("imagePath"));
	}

	@Test
	public void basicInfoIsCheckedSavedAndShownAgain() throws Exception {
		Map<String, String> user = seeker("13900000104");
		BasicInfoActivity form = open(BasicInfoActivity.class);
		// Save checks the required fields in a fixed order: name, living address, start year. Each
		// failed check toasts without sending a request.
		click(form, R.id.basic_save_button);
		assertEquals("姓名不可以为空", latestToast());
		type(form, R.id.field_name, "韩梅梅");
		click(form, R.id.basic_save_button);
		assertEquals("现居住地不可以为空", latestToast());
		click(form, R.id.row_living_address);
		// pickInPopup picks the province and then the city; the popup must have closed once the
		// city is chosen.
		assertFalse(pickInPopup("广东", "深圳").isShowing());
		click(form, R.id.basic_save_button);
		assertEquals("开始工作年份不可以为空", latestToast());
		click(form, R.id.row_start_year);
		// Month 0 makes pickDate turn only the year wheel, as the start year needs.
		pickDate(2012, 0, R.id.button_picker_confirm);
		type(form, R.id.field_cellphone, "12345");
		type(form, R.id.field_email, "han@example.com");
		// The header button saves as well; a five-digit phone number is rejected locally.
		click(form, R.id.header_control_button);
		assertEquals("手机格式不对", latestToast());
		type(form, R.id.field_cellphone, "13900000104");
		click(form, R.id.row_gender);
		pickOption("女");
		click(form, R.id.row_marital);
		pickOption("已婚");
		click(form, R.id.row_work_experience);
		pickOption("有");
		click(form, R.id.header_control_button);
		waitFor(form::isFinishing);
		assertEquals("修改成功", latestToast());
		assertEquals("韩梅梅", PrefsHelper.getSettingValue(app, 9));
		// No birth date was picked, yet the saved birthMonth is the current month as two digits
		// (format MM), so the form starts the birth date at now.
		assertEquals(new SimpleDateFormat("MM").format(new Date()), user.get("birthMonth"));
		// Each pair is a field name and its expected value in the user map. The name is also the
		// assertion message, so a failure names the field. The picked city is saved as 0302 and 女
		// as sex 1.
		String[][] saved = { { "userName", "韩梅梅" }, { "sex", "1" }, { "marriage", "1" }, { "livingLocation", "0302" },
				{ "beginWorkYear", "2012" }, { "overseaExp", "1" }, { "mobile", "13900000104" },
				{ "email", "han@example.com" } };
		for (String[] field : saved) {
			assertEquals(field[0], field[1], user.get(field[0]));
		}

		// Reopening the form loads the profile back from the server, so every row must show the
		// values saved above.
		BasicInfoActivity again = open(BasicInfoActivity.class);
		assertEquals("韩梅梅", ((EditText) again.findViewById(R.id.field_name)).getText().toString());
		assertEquals("女", text(again, R.id.text_gender));
		assertEquals("已婚", text(again, R.id.text_marital));
		assertEquals("深圳", text(again, R.id.text_living_address));
		assertEquals("2012", text(again, R.id.text_start_year));
		assertEquals("有", text(again, R.id.text_work_experience));
		click(again, R.id.row_birth);
		// Year 1990 and month 5 show as 1990-05 and are saved as birthYear 1990 and birthMonth 05,
		// with the month zero-padded.
		pickDate(1990, 5, R.id.button_picker_confirm);
		assertEquals("1990-05", text(again, R.id.text_birth));
		click(again, R.id.basic_save_button);
		waitFor(again::isFinishing);
		assertEquals("1990", user.get("birthYear"));
		assertEquals("05", user.get("birthMonth"));
	}

	@Test
	public void presentStatusNeedsAStateAndIsSaved() throws Exception {
		Map<String, String> user = seeker("13900000105");
		PresentStatuActivity form = open(PresentStatuActivity.class);
		click(form, R.id.button_save);
		assertEquals("请选择求职状态", latestToast());
		// pickOption chooses a state, but the dialog stays open. The last row of its list is a
		// footer whose button confirms the choice, and only then does text_work_state change.
		click(form, R.id.row_work_state);
		pickOption("观望有好的机会再考虑");
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		find(footer, android.widget.Button.class).performClick();
		assertEquals("观望有好的机会再考虑", text(form, R.id.text_work_state));
		type(form, R.id.field_salary, "15000");
		type(form, R.id.field_salary_month, "13");
		type(form, R.id.field_bonus, "20000");
		((CheckBox) form.findViewById(R.id.check_salary_secret)).setChecked(true);
		click(form, R.id.button_save);
		waitFor(form::isFinishing);
		assertEquals("修改成功", latestToast());
		// The picked state is saved as workState 2, and the checked secret box as salaryFlag 1.
		String[][] saved = { { "workState", "2" }, { "salary", "15000" }, { "salaryMonth", "13" }, { "bonus", "20000" },
				{ "salaryFlag", "1" } };
		for (String[] field : saved) {
			assertEquals(field[0], field[1], user.get(field[0]));
		}

		PresentStatuActivity again = open(PresentStatuActivity.class);
		assertEquals("观望有好的机会再考虑", text(again, R.id.text_work_state));
		assertEquals("15000", text(again, R.id.field_salary));
		assertTrue(((CheckBox) again.findViewById(R.id.check_salary_secret)).isChecked());
	}

	@Test
	public void jobIntentionIsPickedSavedAndShownAgain() throws Exception {
		Map<String, String> user = seeker("13900000106");
		PostGoalActivity form = open(PostGoalActivity.class);
		click(form, R.id.row_location);
		assertFalse(pickInPopup("浙江", "杭州").isShowing());
		click(form, R.id.row_function);
		assertFalse(pickInPopup("计算机/互联网", "产品经理").isShowing());
		click(form, R.id.row_industry);
		pickOption("金融/银行/保险");
		type(form, R.id.field_expected_salary, "20000");
		click(form, R.id.button_save);
		waitFor(form::isFinishing);
		// Both popups save the code of the second-level choice, and the industry list saves its
		// value as industry1.
		assertEquals("0501", user.get("locationValue"));
		assertEquals("0102", user.get("functionValue"));
		assertEquals("3", user.get("industry1"));
		assertEquals("20000", user.get("expectedSalary"));

		PostGoalActivity again = open(PostGoalActivity.class);
		assertEquals("杭州", text(again, R.id.text_location));
		assertEquals("产品经理", text(again, R.id.text_function));
		assertEquals("金融/银行/保险", text(again, R.id.text_industry));
		assertEquals("20000", text(again, R.id.field_expected_salary));
	}

	@Test
	public void previewShowsTheWholeResume() throws Exception {
		Map<String, String> user = seeker("13900000107");
		// The profile is written straight into the server's user map, bypassing the forms. An
		// expectedSalary of 0 is shown as 面议.
		String[][] profile = { { "userName", "韩梅梅" }, { "sex", "1" }, { "birthYear", "1990" }, { "birthMonth", "05" },
				{ "livingLocation", "0302" }, { "beginWorkYear", "2012" }, { "mobile", "13900000107" },
				{ "email", "han@example.com" }, { "workState", "1" }, { "salary", "15000" }, { "locationValue", "0501" },
				{ "functionValue", "0102" }, { "industry1", "3" }, { "expectedSalary", "0" },
				{ "selfAssessment", "踏实肯干" } };
		for (String[] field : profile) {
			user.put(field[0], field[1]);
		}
		String[][] work = { { "companyName", "星辰科技" }, { "positionName", "高级工程师" }, { "beginWorkYear", "2015" },
				{ "beginWorkMonth", "03" }, { "endWorkYear", "0" }, { "endWorkMonth", "0" }, { "companySize", "3" },
				{ "industry", "1" }, { "workLocation", "0401" }, { "responsabilities", "后台开发" } };
		String[][] education = { { "schoolName", "北京大学" }, { "major", "计算机科学" }, { "degree", "4" },
				{ "fullTimeFlag", "1" }, { "beginYear", "2008" }, { "beginMonth", "09" }, { "endYear", "2012" },
				{ "endMonth", "07" } };
		String[][] project = { { "projectName", "招聘应用" }, { "companyName", "星辰科技" }, { "positionName", "组长" },
				{ "projectDesc", "撮合平台" }, { "responsabilities", "带领团队" }, { "beginYear", "2016" },
				{ "beginMonth", "01" }, { "endYear", "2017" }, { "endMonth", "06" } };
		// Each record goes to resumeRecord together with the name of the collection it is filed
		// under.
		resumeRecord("workExps", user, work);
		resumeRecord("educations", user, education);
		resumeRecord("projects", user, project);

		PreviewResumeActivity preview = open(PreviewResumeActivity.class);
		// The summary age is the current calendar year minus birthYear 1990, so the test computes
		// it rather than fixing a number.
		int age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990;
		assertEquals("韩梅梅", text(preview, R.id.userNameText));
		// The summary joins sex, age, the degree and the living city with |. Degree 4 of the
		// education record appears as 本科.
		assertEquals("女|" + age + "岁|本科|深圳", text(preview, R.id.summaryLineText));
		assertEquals("13900000107", text(preview, R.id.mobileText));
		assertEquals("目前正在找工作", text(preview, R.id.workStateText));
		assertEquals("15000元/月", text(preview, R.id.salaryText));
		assertEquals("金融/银行/保险", text(preview, R.id.industryText));
		assertEquals("产品经理", text(preview, R.id.functionText));
		assertEquals("杭州", text(preview, R.id.locationText));
		assertEquals("面议", text(preview, R.id.expectedSalaryText));
		assertEquals("踏实肯干", text(preview, R.id.selfAssessmentText));
		View job = ((ViewGroup) preview.findViewById(R.id.workExpContainer)).getChildAt(0);
		assertEquals("星辰科技", ((TextView) job.findViewById(R.id.workCompanyNameText)).getText().toString());
		// An end year and month of 0 make the job open-ended: 2015/03 to 至今, followed by the
		// separator.
		assertEquals("2015/03-至今 | ", ((TextView) job.findViewById(R.id.workYearText)).getText().toString());
		assertEquals("100-499人", ((TextView) job.findViewById(R.id.companySizeLabelText)).getText().toString());
		View school = ((ViewGroup) preview.findViewById(R.id.educationContainer)).getChildAt(0);
		// Education dates drop the leading zero of the month: 09 and 07 show as 9 and 7.
		assertEquals("2008/9—2012/7", ((TextView) school.findViewById(R.id.learningYearText)).getText().toString());
		assertEquals("计算机科学", ((TextView) school.findViewById(R.id.majorText)).getText().toString());
		assertEquals("本科", ((TextView) school.findViewById(R.id.degreeStrText)).getText().toString());
		View item = ((ViewGroup) preview.findViewById(R.id.projectContainer)).getChildAt(0);
		assertEquals("招聘应用", ((TextView) item.findViewById(R.id.projectNameText)).getText().toString());
		assertEquals("撮合平台", ((TextView) item.findViewById(R.id.projectDescText)).getText().toString());

		// The toggle hides the work experience container on one tap and shows it again on the
		// next.
		click(preview, R.id.workExpToggle);
		assertEquals(View.GONE, preview.findViewById(R.id.workExpContainer).getVisibility());
		click(preview, R.id.workExpToggle);
		assertEquals(View.VISIBLE, preview.findViewById(R.id.workExpContainer).getVisibility());
	}

	@Test
	public void privacySettingsAreSavedAndShownAgain() throws Exception {
		Map<String, String> user = seeker("13900000108");
		PrivateSettingActivity form = open(PrivateSettingActivity.class);
		// A new seeker starts with profile visibility disabled.
		assertEquals(R.id.profileDisableButton, ((RadioGroup) form.findViewById(R.id.profileVisibilityGroup))
				.getCheckedRadioButtonId());
		click(form, R.id.profileEnableButton);
		click(form, R.id.contactDisableButton);
		click(form, R.id.resumeDisableButton);
		click(form, R.id.hideToNoneButton);
		// The company list and the contact time are edited in CommEditActivity. commEdit answers
		// the editor and feeds its result back to this form.
		click(form, R.id.companyListRow);
		commEdit(form, R.id.etContent, "星辰科技", R.id.save_button);
		click(form, R.id.dateRow);
		commEdit(form, editor -> {
			editor.findViewById(R.id.timeAnytimeRadio).performClick();
			editor.findViewById(R.id.save_button).performClick();
		});
		assertEquals("可随时联系我", text(form, R.id.dateText));

		// Removing the user from the store makes the save fail on the server. The error toast must
		// appear and the progress must close, while the form stays open.
		server.store.users.remove(user.get("userId"));
		click(form, R.id.saveButton);
		waitFor(() -> "用户不存在".equals(latestToast()));
		assertFalse(loadingShown());
		// Putting the same map back restores the user, so the second save succeeds and writes into
		// the map this test holds.
		server.store.users.put(user.get("userId"), user);
		click(form, R.id.saveButton);
		waitFor(form::isFinishing);
		assertEquals("修改成功", latestToast());
		// Each radio choice is saved as one flag, and the two editor texts are saved as typed.
		String[][] saved = { { "defaultResumeFlag", "1" }, { "publicFlag", "1" }, { "nameFlag", "1" },
				{ "contactFlag", "2" }, { "ignoreCompany", "星辰科技" }, { "contactTime", "可随时联系我" } };
		for (String[] field : saved) {
			assertEquals(field[0], field[1], user.get(field[0]));
		}

		PrivateSettingActivity again = open(PrivateSettingActivity.class);
		// Each pair is a radio group and the button that must be checked when the screen is
		// reopened.
		int[][] checked = { { R.id.profileVisibilityGroup, R.id.profileEnableButton },
				{ R.id.contactVisibilityGroup, R.id.contactDisableButton },
				{ R.id.resumeVisibilityGroup, R.id.resumeDisableButton },
				{ R.id.searchVisibilityGroup, R.id.hideToNoneButton } };
		for (int[] group : checked) {
			assertEquals(group[1], ((RadioGroup) again.findViewById(group[0])).getCheckedRadioButtonId());
		}
		assertEquals("星辰科技", text(again, R.id.companyListText));
		assertEquals("可随时联系我", text(again, R.id.dateText));
	}

	/**
	 * Copies the stream into memory in chunks of up to 4096 bytes until read returns -1. The
	 * caller closes the stream.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
