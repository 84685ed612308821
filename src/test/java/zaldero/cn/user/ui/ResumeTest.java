package zaldero.cn.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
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

/** The job seeker's account settings and the resume hub with its portrait. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends AppTestSupport {

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A logged-in job seeker, with the resume id (setting 8) that the personal centre stores. */
	Map<String, String> seeker(String mobile) {
		Map<String, String> user = account("mobile", mobile, "secret1", "0");
		logIn(user);
		PrefsHelper.setSettingValue(app, 8, user.get("userId"));
		return user;
	}

	private static boolean loadingShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	@Test
	public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
		Map<String, String> user = seeker("13900000101");
		EditPasswordActivity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
		click(screen, R.id.edit_submit_button);
		assertEquals("请输入旧密码", latestToast());
		type(screen, R.id.field_old_password, "wrong1");
		type(screen, R.id.field_new_password, "newpass1");
		type(screen, R.id.field_confirm_password, "newpass2");
		click(screen, R.id.edit_submit_button);
		assertEquals("两次密码不一致", latestToast());

		type(screen, R.id.field_confirm_password, "newpass1");
		click(screen, R.id.edit_submit_button);
		waitFor(() -> "旧密码错误".equals(latestToast()));
		assertEquals("secret1", user.get("password"));

		type(screen, R.id.field_old_password, "secret1");
		click(screen, R.id.edit_submit_button);
		waitFor(() -> shows(screen, "修改密码成功"));
		assertEquals("newpass1", user.get("password"));
		assertEquals("newpass1", PrefsHelper.getSettingValue(app, 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(screen.isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.txAccount, "13900000101");
		type(login, R.id.txPassword, "newpass1");
		click(login, R.id.btnLogin);
		assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hubOpensThePartsAndUploadsTheCameraPortrait() throws Exception {
		Map<String, String> user = seeker("13900000102");
		PrefsHelper.setSettingValue(app, 9, "李雷");
		Intent intent = new Intent(app, UserInfoActivity.class).putExtra("checkFlagLabel", "审核通过");
		UserInfoActivity hub = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		assertEquals("李雷", text(hub, R.id.name_view));
		assertEquals("审核通过", text(hub, R.id.check_flag_view));
		ShadowActivity shadow = shadowOf(hub);
		int[] rows = { R.id.basic_info_view, R.id.present_status_view, R.id.post_goal_view, R.id.work_exp_view,
				R.id.edu_background_view, R.id.project_exp_view, R.id.evaluate_self_view, R.id.preview_button };
		Class<?>[] screens = { BasicInfoActivity.class, PresentStatuActivity.class, PostGoalActivity.class,
				WorkExperienceActivity.class, EduBackgroundActivity.class, ProjectActivity.class,
				EvaluateSelfActivity.class, PreviewResumeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(hub, rows[i]);
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}

		click(hub, R.id.portrait_view);
		hub.loadingDialog.getContentView().findViewById(R.id.picker_take_photo).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		byte[] image = writeImage((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		waitFor(() -> shows(hub, "头像上传成功"));
		assertFalse(loadingShown());
		String path = user.get("imagePath");
		assertArrayEquals(image, server.store.files.get(path));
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
		Intent intent = new Intent(app, UserInfoActivity.class).putExtra("checkFlagLabel", "");
		UserInfoActivity hub = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		assertEquals("先生/女士", text(hub, R.id.name_view));
		click(hub, R.id.tap_view);
		hub.loadingDialog.getContentView().findViewById(R.id.picker_open_gallery).performClick();
		ShadowActivity.IntentForResult album = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(19, album.requestCode);
		shadowOf(hub).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
		waitFor(() -> !loadingShown());
		assertNull(user.get("imagePath"));
	}

	/** What the crop app leaves: a 120x160 PNG at the output uri. */
	private static byte[] writeImage(Uri output) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		File file = new File(output.getPath());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png.toByteArray());
		}
		return Files.readAllBytes(file.toPath());
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
