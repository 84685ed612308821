/*
 * Supplies the forum tests with helpers that seed the shared test server's store with forum users,
 * posts, replies, block follows and praises in the field shapes the app's requests leave, and that
 * drive screens by finding views by their shown text and clicking them. Each seeding helper adds
 * one record through server.store.add, and the record helpers return what add gives back so tests
 * can read the assigned id. The view helpers walk the view tree depth-first in child order.
 * photo() and the Media provider work as a pair: photo() writes image bytes into the cache
 * directory and lists the path, and every media query answers all listed paths.
 */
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

/** What the forum tests share: forum users, posts and replies as the routes leave them, finding and clicking what a screen shows. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public abstract class ForumTests extends AppTestSupport {
	/**
	 * Counter that keeps each generated mobile number distinct. It is static, so it keeps growing
	 * across tests in one run: the first user gets 13700001000, the next 13700001001.
	 */
	private static int accounts = 0;

	/** A forum user, logged in unless said otherwise. */
	Map<String, String> user(String name, boolean logIn) {
		// The four digits after the prefix are 1000 plus the counter, so numbers keep the same
		// length while the counter is below 9000.
		Map<String, String> user = account("mobile", "1370000" + (1000 + accounts++), "secret", "0");
		user.put("nickname", name);
		user.put("forumUserId", "fu" + System.nanoTime()); // unique, whatever other tests leave in the store
		// Passing false leaves the current login alone, which is how tests create other authors
		// next to the logged-in user.
		if (logIn) {
			logIn(user);
		}
		return user;
	}

	/** A post as publishPost.do leaves it. */
	static Map<String, String> post(Map<String, String> author, String forumId, String content) {
		Map<String, String> post = new HashMap<String, String>();
		post.put("forumUserId", author.get("forumUserId"));
		post.put("forumId", forumId);
		post.put("content", content);
		// Both location fields stay empty and posId stays empty, as for a post with no place and
		// no shared position.
		post.put("isContainsAttach", "0");
		post.put("locationName", "");
		post.put("locationCity", "");
		post.put("posId", "");
		post.put("createDate", String.valueOf(System.currentTimeMillis()));
		// An unedited post has its update time equal to its creation time.
		post.put("lastUpdateDate", post.get("createDate"));
		for (String flag : new String[] { "isTop", "isBest", "isRecommend" }) {
			post.put(flag, "0");
		}
		// Tests read the generated id from the returned map, as reply() does with post.get("id").
		return server.store.add("posts", post);
	}

	/** A reply as replyPosts.do leaves it: quote null for a floor. */
	static Map<String, String> reply(Map<String, String> author, Map<String, String> post, Map<String, String> quote,
			String content) {
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("forumUserId", author.get("forumUserId"));
		reply.put("postsId", post.get("id"));
		// A floor is a top-level reply, marked by quote id "0". A reply inside a floor carries the
		// id of the reply it quotes.
		reply.put("quoteApplyId", quote == null ? "0" : quote.get("id"));
		reply.put("applyContent", content);
		reply.put("isContainImage", "0");
		reply.put("isShield", "0");
		reply.put("createDate", String.valueOf(System.currentTimeMillis()));
		return server.store.add("postReplies", reply);
	}

	static void follow(Map<String, String> user, String forumId) {
		Map<String, String> follow = new HashMap<String, String>();
		follow.put("forumUserId", user.get("forumUserId"));
		follow.put("forumId", forumId);
		server.store.add("blockFollows", follow);
	}

	/**
	 * True when any blockFollows record pairs the user's forumUserId with the forum id, so
	 * duplicate follows change nothing.
	 */
	static boolean follows(Map<String, String> user, String forumId) {
		return server.store.records("blockFollows").stream().anyMatch(
				f -> f.get("forumUserId").equals(user.get("forumUserId")) && f.get("forumId").equals(forumId));
	}

	/** The first view under the root that shows the text. */
	static View find(View view, String text) {
		// Matches by containment, so searching for part of a label finds a longer text. The first
		// match in layout order wins, and null comes back when nothing matches.
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the row that shows the text: its clickable parent, or the list item. */
	static void clickRow(View root, String text) {
		View view = find(root, text);
		// Climbs until a view has its own click listener or sits directly in a list. If the text
		// is absent, find returns null and the call fails with an exception.
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AbsListView)) {
			view = (View) view.getParent();
		}
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			// A list row has no listener of its own, so the click goes through the list's
			// item-click path with the row's position and adapter id.
			android.widget.AbsListView list = (android.widget.AbsListView) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
	}

	/** The list row that shows the text. */
	static View row(View root, String text) {
		View view = find(root, text);
		// Stops at the direct child of the list: the row view whose findViewById reaches the
		// item's other controls.
		while (!(view.getParent() instanceof android.widget.AbsListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	static void scrollToEnd(android.widget.ListView list) {
		// Selecting the last position brings the final item, such as a footer, into view.
		list.setSelection(list.getCount() - 1);
		idle();
	}

	static void pullDown(PullDownScrollView view) {
		// The gesture goes straight to the view's handlers: a down through the intercept path,
		// then a move and an up 890 pixels lower, all with the same timestamp.
		long t = SystemClock.uptimeMillis();
		view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 900, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	View openForumTab(Class<? extends Activity> home, int tab) throws Exception {
		Activity activity = Robolectric.buildActivity(home).setup().get();
		click(activity, tab);
		// The home scroll view must exist and show the block title text before it is returned as
		// the root for find().
		waitFor(() -> activity.findViewById(R.id.sv_home) != null && find(activity.findViewById(R.id.sv_home), "求职交流") != null);
		return activity.findViewById(R.id.sv_home);
	}

	static BBsBlockQuestionDetail openPost(Map<String, String> post) {
		// Only the post id is set on the bean in the "post" extra, so the post must already be in
		// the store.
		zaldero.cn.bbs.bean.HotBbsBean bean = new zaldero.cn.bbs.bean.HotBbsBean();
		bean.setPostsId(post.get("id"));
		return Robolectric.buildActivity(BBsBlockQuestionDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), BBsBlockQuestionDetail.class).putExtra("post", bean)).setup().get();
	}

	/**
	 * Fixed image bytes that photo() writes into every photo file.
	 */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	static void praise(Map<String, String> user, Map<String, String> post) {
		Map<String, String> praise = new HashMap<String, String>();
		praise.put("forumUserId", user.get("forumUserId"));
		praise.put("objectType", "0");
		praise.put("objectId", post.get("id"));
		praise.put("actionType", "0");
		server.store.add("praises", praise);
	}

	/** The first view under the root with a click listener. */
	static View clickable(View view) {
		// Checks the view itself before its children, so a row with its own listener returns the
		// row. Returns null if no view has one.
		if (view.hasOnClickListeners()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = clickable(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The phone's media store: every query answers the photos the test has put on the phone. */
	public static class Media extends android.content.ContentProvider {
		/**
		 * Static and shared by every provider instance and every test. photo() appends to it, and
		 * tests that count photos clear it first.
		 */
		static final java.util.List<String> photos = new java.util.ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
				String[] args, String order) {
			// "_data" is the media store's file-path column. The uri, projection and selection are
			// ignored, so every query answers every listed photo.
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] { "_data" });
			for (String photo : photos) {
				cursor.addRow(new Object[] { photo });
			}
			return cursor;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/png";
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return uri;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts a photo on the phone and returns its path. */
	String photo(String name) throws java.io.IOException {
		java.io.File file = new java.io.File(app.getCacheDir(), name);
		java.nio.file.Files.write(file.toPath(), PNG);
		Robolectric.setupContentProvider(Media.class, "media");
		Media.photos.add(file.getPath());
		return file.getPath();
	}

	/** Clicks a control of the latest popup window. */
	void clickInPopup(int id) {
		// Throws if no popup has been shown or the id is not in its content.
		org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** Clicks the first emoji of the emoji panel under the root. */
	static void clickFirstEmoji(View root) {
		// Idles first so the pager has laid out its grids. The click passes position 0 and id 0
		// with the first child of the first grid found.
		idle();
		android.widget.GridView grid = find(root, android.widget.GridView.class);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
	}
}
