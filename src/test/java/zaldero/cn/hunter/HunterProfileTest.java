/*
 * Tests the hunter's "my" tab and the profile screens under Robolectric, against the test server
 * that HunterTestSupport empties before each test. Each test seeds the server's store, drives
 * views by id, uses waitFor on asynchronous loads, and checks both the screen and the user map the
 * server updates. The summary test checks the profile, the score and the free views, then the
 * share dialogs. The profile test fills the basic information form, then the verification form,
 * then reopens home to see the resume area open. The portrait test uploads by camera, then by
 * album, and includes a failed upload.
 */
package zaldero.cn.hunter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.R;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HunterProfileTest extends HunterTestSupport {

	/** A verified hunter's profile, as the profile save, the verification and the portrait upload leave it. */
	private Map<String, String> verifiedHunter() {
		// hunter() returns the user's map from the server store, and the server writes saves into
		// it, as the later asserts on it show; the puts here set what the summary will load.
		Map<String, String> user = hunter();
		user.put("nickName", "周猎头");
		user.put("companyName", "猎才顾问公司");
		user.put("nowJobid", "3");
		user.put("nowJobName", "顾问");
		user.put("state", "1");
		user.put("score", "12");
		// The portrait path is built from the userId, and the PNG stored under it lets the image
		// request be answered, so the avatar can load.
		user.put("imagePath", "/upload/portrait/p" + user.get("userId") + ".png");
		server.store.files.put(user.get("imagePath"), png(120, 160, 0));
		// Two views by this hunter with a current createDate count as used today; the share text
		// shows 5 free views a day, which leaves the 3 checked on the summary.
		for (int i = 0; i < 2; i++) {
			Map<String, String> view = new HashMap<String, String>();
			view.put("userId", "1");
			view.put("hunterId", user.get("userId"));
			view.put("createDate", String.valueOf(System.currentTimeMillis()));
			server.store.add("resumeViews", view);
		}
		return user;
	}

	@Test
	public void summaryShowsProfileScoreAndFreeViewsAndSharesTheApp() throws Exception {
		Map<String, String> user = verifiedHunter();
		HeadHunterFragmentActivity home = home().get();
		// The third tab loads the summary asynchronously, so the checks wait for the nickname
		// before reading the other fields.
		home.findViewById(R.id.tab_three).performClick();
		waitFor(() -> "周猎头".equals(text(home, R.id.user_nickname)));
		assertEquals("顾问", text(home, R.id.hunter_job));
		assertEquals("猎才顾问公司", text(home, R.id.hunter_company));
		assertEquals("12", text(home, R.id.totalScoreTextView));
		assertEquals("3", text(home, R.id.freeCountTextView));
		// The summary saves the full portrait URL, the server base plus imagePath, in setting 13.
		assertEquals("http://www.jobsite.example" + user.get("imagePath"), PrefsHelper.getSettingValue(app, 13));
		// For this hunter, whose state is "1", setting 36 reads "true" once the summary has
		// loaded.
		assertEquals("true", PrefsHelper.getSettingValue(app, 36));
		ImageView avatar = (ImageView) home.findViewById(R.id.hunter_avatar);
		// The avatar counts as loaded only when the image loader's rounded displayer has set its
		// drawable, not at any earlier placeholder.
		waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

		home.findViewById(R.id.shareLayout).performClick();
		// The share click first shows a confirm dialog with the remaining free views; its text and
		// button are found by literal ids.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("每天登录[示例招聘]客户端,免费获赠5份简历。今天还可以免费查看3份简历。",
				((TextView) confirm.findViewById(2131165564)).getText().toString());
		confirm.findViewById(2131165566).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		// The share chooser is a new dialog, so it is fetched again as the latest one.
		button(share.getWindow().getDecorView(), "微信").performClick();
		// No chat app is installed under Robolectric, so picking it only shows the install toast.
		assertEquals("请安装微信", latestToast());
	}

	/**
	 * Limits the lookup to one container, so an id is resolved inside that fragment's views.
	 */
	private static View in(android.app.Activity activity, int container, int id) {
		return activity.findViewById(container).findViewById(id);
	}

	/** Types the text into the EditText with the id in the basic information form. */
	private static void typeInBasicInfo(android.app.Activity activity, int id, String text) {
		((EditText) in(activity, R.id.basic_fragment_container, id)).setText(text);
	}

	@Test
	public void profileThenVerificationOpensTheScreensForVerifiedHunters() throws Exception {
		// A hunter with no profile: the summary asks for basic information, and the resume area is
		// refused while unverified.
		Map<String, String> user = hunter();
		HeadHunterFragmentActivity home = home().get();
		home.findViewById(R.id.tab_three).performClick();
		waitFor(() -> "请先完善基本信息".equals(latestToast()));
		home.findViewById(R.id.resume_area).performClick();
		assertEquals("你的认证还未通过审核", latestToast());
		home.findViewById(R.id.notable_area).performClick();

		// Robolectric only records the started intent, so the test checks its target and builds
		// the activity from it.
		Intent started = waitForStartedActivity();
		assertEquals(NotableFragmentActivity.class.getName(), started.getComponent().getClassName());
		NotableFragmentActivity notable = Robolectric.buildActivity(NotableFragmentActivity.class, started).setup()
				.get();
		waitForLoaded();
		View verification = notable.findViewById(R.id.company_basic_identificate_info_text);
		// The verification entry stays unclickable until the basic information has been saved;
		// this is checked again after the save.
		assertFalse(verification.isClickable());
		typeInBasicInfo(notable, R.id.mobile, "zhou@example.com");
		typeInBasicInfo(notable, R.id.id_card, "110101198001010011");
		typeInBasicInfo(notable, R.id.phone, "13800000011");
		typeInBasicInfo(notable, R.id.qq, "123456");
		typeInBasicInfo(notable, R.id.label, "猎才顾问公司");
		typeInBasicInfo(notable, R.id.job_begin, "2010");
		// The phone row starts a picker for a result; receiveResult with request code 101 returns
		// the area code, number and extension the form reads.
		in(notable, R.id.basic_fragment_container, R.id.phone_text_click).performClick();
		Intent phone = shadowOf(notable).getNextStartedActivityForResult().intent;
		// The contactTelZ extra is what later appears as phoneZ "021" on the saved profile.
		shadowOf(notable).receiveResult(phone, 101, new Intent().putExtra("tel", "021-66668888")
				.putExtra("contactTelZ", "021").putExtra("contactTel", "66668888").putExtra("contactTelE", ""));
		in(notable, R.id.basic_fragment_container, R.id.sex).performClick();
		pickOption("女");
		in(notable, R.id.basic_fragment_container, R.id.job_click).performClick();
		pickOption("顾问");
		in(notable, R.id.basic_fragment_container, R.id.type).performClick();
		pickOption("计算机/互联网");
		// The place and job-sort pickers are skipped; their result is the shown text plus a tag
		// that holds the code the form submits.
		TextView place = (TextView) in(notable, R.id.basic_fragment_container, R.id.hobby_text_1);
		place.setText("上海"); // as the area picker leaves it
		place.setTag("0201");
		TextView sorts = (TextView) in(notable, R.id.basic_fragment_container, R.id.category_text);
		sorts.setText("产品经理"); // as the job-sort picker leaves it
		sorts.setTag("0102");
		View submit = in(notable, R.id.basic_fragment_container, R.id.submit);
		// With the name still empty the form refuses before any request, so the user map gets no
		// nickName.
		submit.performClick();
		assertEquals("姓名不可以为空", latestToast());
		assertFalse(user.containsKey("nickName"));

		typeInBasicInfo(notable, R.id.name, "周猎头");
		submit.performClick();
		// The save is asynchronous; shows waits for the success message before the saved fields
		// are read.
		waitFor(() -> shows(notable, "保存成功"));
		assertEquals("周猎头", user.get("nickName"));
		assertEquals("女", user.get("sexName"));
		assertEquals("021", user.get("phoneZ"));
		assertEquals("顾问", user.get("nowJobName"));
		assertEquals("上海", user.get("nowPlaceName"));
		assertEquals("计算机/互联网", user.get("perfexProductName"));
		assertEquals("产品经理", user.get("perfexJobName"));
		assertEquals("123456", user.get("qQ"));
		// After a successful save the verification entry becomes clickable.
		assertTrue(verification.isClickable());

		// The verification fragment loads the current status and fills the company from the label
		// typed in the basic form.
		verification.performClick();
		waitForLoaded();
		View info = notable.findViewById(R.id.identificate_fragment_container);
		assertEquals("未提交认证", ((TextView) info.findViewById(R.id.refer_status_text)).getText().toString());
		EditText company = (EditText) info.findViewById(R.id.company_name);
		assertEquals("猎才顾问公司", company.getText().toString());
		// An empty company name is caught by the form and gives a toast, with nothing submitted.
		company.setText("");
		info.findViewById(R.id.submit_button).performClick();
		assertEquals("请输入公司名称", latestToast());
		company.setText("猎才顾问（上海）公司");
		info.findViewById(R.id.submit_button).performClick();
		// The accepted submit sets state "1" and replaces companyName with the edited value.
		waitFor(() -> "提交认证成功，请等待审核".equals(latestToast()));
		assertEquals("1", user.get("state"));
		assertEquals("猎才顾问（上海）公司", user.get("companyName"));
		assertEquals("false", PrefsHelper.getSettingValue(app, 36)); // known at the next load

		// A new home loads the summary again, which now sets setting 36 to "true"; only then does
		// the resume area start ResumeManageActivity.
		HeadHunterFragmentActivity again = home().get();
		again.findViewById(R.id.tab_three).performClick();
		waitFor(() -> "true".equals(PrefsHelper.getSettingValue(app, 36)));
		again.findViewById(R.id.resume_area).performClick();
		assertEquals(ResumeManageActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
	}

	/**
	 * The app names the file for a capture or crop through EXTRA_OUTPUT; the test writes the image
	 * there.
	 */
	private static Uri output(Intent request) {
		return (Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	/** What the camera or the gallery with its crop leaves at the output the request names. */
	private static void writeImage(Intent request) throws Exception {
		// Writes the same 120x160 PNG that the later asserts compare the uploaded bytes with.
		writeImage(output(request), png(120, 160, 0));
	}

	@Test
	public void portraitByCameraOrAlbumIsCroppedAndUploaded() throws Exception {
		// A hunter in state "0" who already has a nickname, so the verification entry responds to
		// the click below.
		Map<String, String> user = hunter();
		user.put("nickName", "吴猎头");
		user.put("state", "0");
		NotableFragmentActivity notable = Robolectric
				.buildActivity(NotableFragmentActivity.class, new Intent(app, NotableFragmentActivity.class)).setup()
				.get();
		waitForLoaded();
		notable.findViewById(R.id.company_basic_identificate_info_text).performClick();
		waitForLoaded();
		ShadowActivity screen = shadowOf(notable);

		// The portrait row offers a choice; btnNeg takes the camera, as the capture action checked
		// next shows.
		notable.findViewById(R.id.portrait_row).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNeg).performClick();
		Intent camera = screen.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		writeImage(camera);
		screen.receiveResult(camera, Activity.RESULT_OK, null);
		// After the capture the app starts a crop on the same uri the camera wrote to.
		Intent crop = screen.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		writeImage(crop);
		screen.receiveResult(crop, Activity.RESULT_OK, null);
		// A successful crop uploads the file; the store gets the same bytes under the new
		// imagePath, and setting 13 the full URL.
		waitFor(() -> shows(notable, "头像上传成功"));
		String first = user.get("imagePath");
		assertArrayEquals(png(120, 160, 0), server.store.files.get(first));
		assertEquals("http://www.jobsite.example" + first, PrefsHelper.getSettingValue(app, 13));
		// The upload sends the portrait MODIFY broadcast, which other screens such as the seeker's
		// home use to reload the avatar.
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "zaldero.cn.portrait.MODIFY".equals(i.getAction())));

		notable.findViewById(R.id.my_portrait).performClick();
		// btnPos takes the album; the album intent carries a second intent under EXTRA_INTENT,
		// whose output uri is where the cropped image is read.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPos).performClick();
		Intent album = screen.getNextStartedActivityForResult().intent;
		// Deleting the output file leaves nothing to upload, so the upload fails and imagePath
		// keeps the first path.
		new File(output((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getPath()).delete();
		screen.receiveResult(album, Activity.RESULT_OK, new Intent()); // a gallery that did not crop
		waitFor(() -> "图片上传失败".equals(latestToast()));
		assertEquals(first, user.get("imagePath"));

		notable.findViewById(R.id.my_portrait).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPos).performClick();
		album = screen.getNextStartedActivityForResult().intent;
		// With the image written to the wrapped output, the second album attempt uploads.
		writeImage((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT));
		screen.receiveResult(album, Activity.RESULT_OK, new Intent());
		// Waits until setting 13 no longer ends with the first path, which shows a new imagePath
		// was saved.
		waitFor(() -> !PrefsHelper.getSettingValue(app, 13).endsWith(first));
		assertEquals("http://www.jobsite.example" + user.get("imagePath"), PrefsHelper.getSettingValue(app, 13));
		assertArrayEquals(png(120, 160, 0), server.store.files.get(user.get("imagePath")));
	}
}
