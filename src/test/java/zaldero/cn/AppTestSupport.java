package zaldero.cn;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;
import zaldero.cn.database.DatabaseInitializer;
import zaldero.cn.swipemenulistview.SwipeMenuLayout;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.util.PrefsHelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the replacement server, waiting for background answers, what a screen shows. */
public abstract class AppTestSupport {
	protected static ReplacementServer server;
	protected Application app;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			server = ReplacementServer.start(0);
		}
		System.setProperty("zaldero.server", server.url());
		app = RuntimeEnvironment.getApplication();
		AppCleaner.clean();
	}

	/** Keeps the body of each request to a path of the replacement server, which still answers it. */
	@SuppressWarnings("unchecked")
	protected static List<String> bodiesSentTo(String path) throws Exception {
		java.lang.reflect.Field field = ReplacementServer.class.getDeclaredField("routes");
		field.setAccessible(true);
		Map<String, ReplacementServer.Route> routes = (Map<String, ReplacementServer.Route>) field.get(server);
		ReplacementServer.Route route = routes.get(path);
		List<String> bodies = new java.util.concurrent.CopyOnWriteArrayList<String>();
		routes.put(path, r -> {
			bodies.add(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
			return route.answer(r);
		});
		return bodies;
	}

	/** Runs the main looper until the condition holds, while background threads answer. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out waiting");
	}

	/** The next Activity the app started, after waiting for it. */
	protected Intent waitForStartedActivity() throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether a visible TextView of the screen shows the text (the coloured message bars). */
	protected static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	private static boolean shows(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** An account on the replacement server, as registration leaves it. */
	protected Map<String, String> account(String field, String account, String password, String userType) {
		Map<String, String> user = new HashMap<String, String>();
		String userId = String.valueOf(9000 + server.store.users.size());
		user.put("userId", userId);
		user.put(field, account);
		user.put("password", password);
		user.put("userType", userType);
		user.put("forumUserId", "f" + userId);
		user.put("nickname", account);
		server.store.users.put(userId, user);
		return user;
	}

	/** The settings a logged-in user has (what login stores). */
	protected void logIn(Map<String, String> user) {
		PrefsHelper.setSettingValue(app, 2, user.get("userId"));
		PrefsHelper.setSettingValue(app, 3, "0");
		PrefsHelper.setSettingValue(app, 7, user.get("userType"));
		PrefsHelper.setSettingValue(app, 15, user.get("forumUserId"));
	}

	/** The text that the TextView with the id shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the text into the EditText with the id, in place of what it held. */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view with the id. */
	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The first view of the type under the root (the root included), or null. */
	protected static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Whether a TextView under the root, shown or not, holds exactly the text. */
	protected static boolean hasText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (hasText(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The first Button under the root that shows the label, or null. */
	protected static Button button(View view, String label) {
		if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Copies the bundled dictionary database, as SplashActivity does through DatabaseInitializer. */
	protected static void copyDictionary() {
		DatabaseInitializer dictionary = new DatabaseInitializer(RuntimeEnvironment.getApplication());
		dictionary.initDatabase();
		dictionary.close();
	}

	/** Whether the latest dialog (a screen's loading dialog) shows. */
	protected static boolean loadingShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	/** Waits until no dialog shows: the loading dialog has closed on the answer. */
	protected static void waitForLoaded() throws Exception {
		waitFor(() -> !loadingShown());
	}

	/** Picks the label in the latest single-choice dialog, as a tap on its row does. */
	protected static void pickOption(String label) {
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView first = find(row, TextView.class);
			if (first != null && label.equals(first.getText().toString())) {
				list.performItemClick(row, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no option " + label);
	}

	/** Taps the entry of the group in the latest area or job-sort picker popup; returns the popup. */
	protected static PopupWindow pickInPopup(String group, String child) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ExpandableListView list = (ExpandableListView) popup.getContentView().findViewById(R.id.area_list_view);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; group.equals(adapter.getGroup(g)) && c < adapter.getChildrenCount(g); c++) {
				View row = adapter.getChildView(g, c, false, null, list);
				if (child.equals(((TextView) row.findViewById(R.id.listview_item_text_title)).getText().toString())) {
					row.performClick();
					shadowOf(Looper.getMainLooper()).idle();
					return popup;
				}
			}
		}
		fail("no entry " + group + "/" + child);
		return popup;
	}

	/** An account on the replacement server with the settings its login leaves. */
	protected Map<String, String> loggedInAccount(String field, String account, String password, String userType) {
		Map<String, String> user = account(field, account, password, userType);
		logIn(user);
		return user;
	}

	/** A verified hunter, logged in: login leaves setting 36 "true" once the verification passed. */
	protected Map<String, String> verifiedHunter(String email) {
		Map<String, String> user = loggedInAccount("email", email, "secret1", "1");
		PrefsHelper.setSettingValue(app, 36, "true");
		return user;
	}

	/** A hunter's account (name@hunter.example) with the nickname the hunter's profile gives. */
	protected Map<String, String> hunterAccount(String name, String nickName) {
		Map<String, String> hunter = account("email", name + "@hunter.example", "secret", "1");
		hunter.put("nickName", nickName);
		return hunter;
	}

	/** A hunter's client company, as /mobile/hunter/customer/save.do leaves it. */
	protected static Map<String, String> clientCompany(Map<String, String> hunter, String name, String industry,
			String type) {
		Map<String, String> c = new HashMap<String, String>();
		c.put("userId", hunter.get("userId"));
		c.put("companyName", name);
		c.put("companyLabel", name + "有限公司");
		c.put("industry", industry);
		c.put("companyType", type);
		c.put("companySize", "3");
		c.put("companyDesc", name + "是一家成长中的公司。");
		return server.store.add("customers", c);
	}

	/** Pulls the list down from its top edge to the height toY and lets go, as a finger does. */
	protected static void pullDown(ListView list, int toY) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Closes the first-run guide over a swipe list: it shows after 200 ms, a touch closes it. */
	protected static void closeSwipeGuide() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (guide != null && guide.isShowing()) {
			guide.getContentView().performClick();
		}
	}

	/** A client company of the hunter with one live position, as the hunter's saves leave them. */
	protected static Map<String, String> livePosition(Map<String, String> hunter, String company, String name,
			long createDate) {
		Map<String, String> customer = new HashMap<String, String>();
		customer.put("userId", hunter.get("userId"));
		customer.put("companyName", company);
		customer.put("companyDesc", company + "是一家软件公司");
		customer.put("industry", "1");
		Map<String, String> position = new HashMap<String, String>();
		position.put("userId", hunter.get("userId"));
		position.put("customerId", server.store.add("customers", customer).get("id"));
		position.put("positionName", name);
		position.put("jobPlaceId", "0301");
		position.put("salary1", "20");
		position.put("salary2", "30");
		position.put("state", "0");
		position.put("createDate", String.valueOf(createDate));
		position.put("updateDate", String.valueOf(createDate));
		position.put("hits", "0");
		return server.store.add("positions", position);
	}

	/** An application (kind "applications") or a recommendation between the seeker and the position's hunter. */
	protected static Map<String, String> deal(String kind, Map<String, String> seeker, Map<String, String> position,
			long createDate) {
		Map<String, String> deal = new HashMap<String, String>();
		deal.put("userId", seeker.get("userId"));
		deal.put("positionId", position.get("id"));
		deal.put("hunterId", position.get("userId"));
		deal.put("createDate", String.valueOf(createDate));
		deal.put("replyState", "0");
		deal.put("replyInfo", "");
		return server.store.add(kind, deal);
	}

	/** The text of the view with the id in the row of the item, as the adapter makes it below the list's header row. */
	protected static String itemText(ListView list, int item, int id) {
		return ((TextView) list.getAdapter().getView(item + 1, null, list).findViewById(id)).getText().toString();
	}

	/** Empties the replacement server's records and users, as on a fresh server. */
	protected static void clearStore() {
		server.store.records.clear();
		server.store.users.clear();
	}

	/** The user's records of the kind on the server (the server outlives a test). */
	protected static List<Map<String, String>> recordsOf(String kind, Map<String, String> user) {
		List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : server.store.records(kind)) {
			if (user.get("userId").equals(record.get("userId"))) {
				mine.add(record);
			}
		}
		return mine;
	}

	/** A record of the user's resume ("workExps", "educations", "projects") with the fields, as its save leaves it. */
	protected static Map<String, String> resumeRecord(String kind, Map<String, String> user, String[][] fields) {
		Map<String, String> record = new HashMap<String, String>();
		for (String[] field : fields) {
			record.put(field[0], field[1]);
		}
		record.put("userId", user.get("userId"));
		return server.store.add(kind, record);
	}

	/** Taps the row at the index in the list of the latest dialog (a single-choice picker). */
	protected static void pickRow(int row) {
		clickItem(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), row);
	}

	/** Taps the list's row at the position, as the adapter makes it. */
	protected static void clickItem(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** A PNG picture of the size in one colour (0: transparent). */
	protected static byte[] png(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Writes the picture where the output uri points, as the camera or the crop app does; returns the picture. */
	protected static byte[] writeImage(Uri output, byte[] image) throws IOException {
		File file = new File(output.getPath());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(image);
		}
		return image;
	}

	/** Runs what the main looper has queued. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item at the index of the row's swipe menu, as a swipe then a tap does. */
	protected static void clickSwipeMenuItem(View row, int item) {
		find(row, SwipeMenuLayout.class).getChildAt(item).performClick();
	}
}
