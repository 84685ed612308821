package zaldero.cn.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
import zaldero.cn.hunter.CommEditActivity;
import zaldero.cn.picker.DatePickerOnlyYear;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the seeker's resume screens share: a logged-in seeker and the taps on pickers, editors and lists. */
abstract class ResumeScreens extends AppTestSupport {

	/**
	 * A logged-in job seeker, with the resume id (setting 8) that the personal centre stores and the
	 * dictionary that the splash screen copies.
	 */
	Map<String, String> seeker(String mobile) {
		Map<String, String> user = loggedInAccount("mobile", mobile, "secret1", "0");
		PrefsHelper.setSettingValue(app, 8, user.get("userId"));
		copyDictionary();
		return user;
	}

	/** Turns the wheels of the date picker in the latest dialog (month 0: a year wheel alone), then confirms. */
	static void pickDate(int year, int month, int confirmId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		DatePickerOnlyYear picker = find(dialog.getWindow().getDecorView(), DatePickerOnlyYear.class);
		((NumberPicker) picker.getChildAt(0)).setValue(year);
		if (month > 0) {
			((NumberPicker) picker.getChildAt(1)).setValue(month);
		}
		dialog.findViewById(confirmId).performClick();
		assertFalse(dialog.isShowing());
	}

	static <T extends Activity> T open(Class<T> screen) throws Exception {
		T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		waitForLoaded();
		return activity;
	}

	/** Opens a list screen; its first start shows the swipe guide, which a tap closes before the list loads. */
	static <T extends Activity> T openList(Class<T> screen) throws Exception {
		T activity = open(screen);
		closeSwipeGuide();
		waitForLoaded();
		return activity;
	}

	/**
	 * Answers the text editor (CommEditActivity) that the screen started for a result: types the
	 * text, confirms, and hands the editor's result back to the screen.
	 */
	static void commEdit(Activity screen, int fieldId, String text, int confirmId) {
		commEdit(screen, editor -> {
			((EditText) editor.findViewById(fieldId)).setText(text);
			editor.findViewById(confirmId).performClick();
		});
	}

	static void commEdit(Activity screen, Consumer<CommEditActivity> answer) {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		CommEditActivity editor = Robolectric.buildActivity(CommEditActivity.class, started.intent).setup().get();
		answer.accept(editor);
		assertTrue(editor.isFinishing());
		shadowOf(screen).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** Opens the screen that the list screen started for a result. */
	static <T extends Activity> T openStarted(Activity list, Class<T> screen, ShadowActivity.IntentForResult[] started) {
		started[0] = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started[0].intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started[0].intent).setup().get();
	}

	/** The texts of the TextViews of a list row, in layout order. */
	static String row(ListView list, int position) {
		StringBuilder texts = new StringBuilder();
		collect(list.getAdapter().getView(position, null, list), texts);
		return texts.toString().trim();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.append(((TextView) view).getText()).append(' ');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** Waits until the message bar shows the text, giving the bars queued before it their time. */
	static void waitForBar(Activity activity, String text) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shows(activity, text);
		});
	}

	/** Taps the first item of the row's swipe menu (delete). */
	static void swipeDelete(ListView list, int position) {
		clickSwipeMenuItem(list.getAdapter().getView(position, null, list), 0);
	}
}
