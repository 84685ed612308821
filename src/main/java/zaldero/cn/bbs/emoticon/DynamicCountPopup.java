/*
 * Shows a popup menu under an anchor button and, each time it opens, fills two count labels from
 * the server. show2 toggles the window; on opening it calls loadDynamicCounts, which starts a
 * DynamicCountLoader thread guarded by isLoading. The loader calls fetchPostCount and
 * fetchReplyCount, then posts a message that DynamicCountHandler passes back to updateCounts.
 * PopupClickListener handles the menu items, checking isLoggedIn before dismissing the window and
 * starting an activity. After destroyPopup nulls the window, show2 and updateCounts do nothing.
 */
package zaldero.cn.bbs.emoticon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.AddBlockActivity;
import zaldero.cn.bbs.ZhiyouMyCollectActivity;
import zaldero.cn.bbs.ZhiyouMyPostActivity;
import zaldero.cn.bbs.ZhiyouMyReplyActivity;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DynamicCountPopup {

	private PopupWindow popupWindow;
	private View anchorView;
	/**
	 * Package-visible so PopupClickListener can read strings from it.
	 */
	Activity activity;
	/**
	 * raised before DynamicCountLoader starts and held while it runs, so reopening the popup
	 * meanwhile does not start a second fetch
	 */
	volatile boolean isLoading = false;

	/**
	 * One listener serves all five clickable views, which PopupClickListener tells apart by id;
	 * the exit view falls to its default branch.
	 */
	View.OnClickListener clickListener = new PopupClickListener(this);

	/**
	 * Bound to the looper of the thread that constructs the popup, which is where updateCounts
	 * will run.
	 */
	Handler dynamicCountHandler = new DynamicCountHandler(this);

	public DynamicCountPopup(Activity activity, LayoutInflater inflater, View anchorview) {
		this.activity = activity;
		anchorView = anchorview;
		// Inflated with no parent, so the window, not the layout root, decides the size: it wraps
		// its content.
		View popupview = inflater.inflate(2130903266, (ViewGroup) null);
		popupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupview.findViewById(R.id.my_dynamic_exit).setOnClickListener(clickListener);
		popupview.findViewById(R.id.my_dynamic_add).setOnClickListener(clickListener);
		popupview.findViewById(R.id.my_dynamic_post).setOnClickListener(clickListener);
		popupview.findViewById(R.id.my_dynamic_collect).setOnClickListener(clickListener);
		popupview.findViewById(R.id.my_dynamic_reply).setOnClickListener(clickListener);
		// Focusable with a background drawable set, so a touch outside or the back key closes the
		// window.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(2131492905);
	}

	private void loadDynamicCounts() {
		// Set here and cleared by the loader, so reopening the popup during a fetch starts no
		// second thread.
		if (!isLoading) {
			isLoading = true;
			new Thread(new DynamicCountLoader(this)).start();
		}
	}

	void updateCounts(Bundle bundle) {
		if (popupWindow != null) {
			boolean flag = popupWindow.isShowing();
			// Skips the update if the window was closed or destroyed before the counts arrived.
			if (flag) {
				try {
					String s1 = bundle.getString("postCt");
					String s2 = bundle.getString("replyCt");
					// A count of "" or "0" clears the label; any other value is wrapped in
					// parentheses, so 12 shows as (12).
					if (!"".equals(s1) && !"0".equals(s1)) {
						s1 = "(" + s1 + ")";
					} else {
						s1 = "";
					}
					if (!"".equals(s2) && !"0".equals(s2)) {
						s2 = "(" + s2 + ")";
					} else {
						s2 = "";
					}
					TextView textview1 = (TextView) popupWindow.getContentView().findViewById(
							R.id.my_dynamic_post_count);
					textview1.setText(s1);
					TextView textview2 = (TextView) popupWindow.getContentView().findViewById(
							R.id.my_dynamic_reply_count);
					textview2.setText(s2);
				} catch (Exception exception) {
					return;
				}
			}
		}
	}

	/**
	 * Posts the value of setting 15 as forumUserId with type 0 and returns the dynamicCount field
	 * of the JSON reply; any failure in the request or the parsing yields "0".
	 */
	final String fetchPostCount() {
		String s = "0";
		try {
			List list = new ArrayList();
			list.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity, 15)));
			list.add(new BasicNameValuePair("type", "0"));
			String s1 = HttpHelper.postForm("http://forum.example/getDynamicPostsOrReplyCount.do", list,
					activity);
			s = (new JSONObject(s1)).getString("dynamicCount");
		} catch (Exception exception) {
			return s;
		}
		return s;
	}

	/**
	 * Same request as fetchPostCount but with type 1; the loader calls it after the post count.
	 */
	final String fetchReplyCount() {
		String s = "0";
		try {
			List list = new ArrayList();
			list.add(new BasicNameValuePair("forumUserId", PrefsHelper.getSettingValue(activity, 15)));
			list.add(new BasicNameValuePair("type", "1"));
			String s1 = HttpHelper.postForm("http://forum.example/getDynamicPostsOrReplyCount.do", list,
					activity);
			s = (new JSONObject(s1)).getString("dynamicCount");
		} catch (Exception exception) {
			return s;
		}
		return s;
	}

	/**
	 * Once the field is null, show2 and updateCounts skip their work, so this instance can no
	 * longer appear.
	 */
	final void destroyPopup() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		} catch (Exception exception) {
			return;
		}
		return;
	}

	final void startAddBlock() {
		// Each start method dismisses only a window that is showing, so it still starts its
		// activity after destroyPopup.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		Intent intent = new Intent(activity, AddBlockActivity.class);
		activity.startActivity(intent);
	}

	final void startMyPosts() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		Intent intent = new Intent(activity, ZhiyouMyPostActivity.class);
		activity.startActivity(intent);
	}

	final void startMyReplies() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		Intent intent = new Intent(activity, ZhiyouMyReplyActivity.class);
		activity.startActivity(intent);
	}

	final void startMyCollects() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		Intent intent = new Intent(activity, ZhiyouMyCollectActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Reports logged out only when setting 3 equals "-1"; any other value counts as logged in.
	 */
	final boolean isLoggedIn() {
		String s = PrefsHelper.getSettingValue(activity, 3);
		boolean flag;
		if (!"-1".equals(s)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	public void show2(View view) {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				View v = anchorView.findViewById(R.id.my_add_btn);
				
				Rect r = new Rect();

				// place the popup just below the status bar and the anchor button
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				// For example, r.top of 50 and a button height of 120 put the popup's top edge 170
				// pixels down, aligned to the right.
				int statusHeight = r.top;
				popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, statusHeight + v.getHeight());
				// The fetch starts after the window is shown, so the labels keep their previous
				// text until the reply arrives.
				loadDynamicCounts();
			}
		}
	}

	/**
	 * Short toast that PopupClickListener uses for the not-logged-in message.
	 */
	protected void showToast(String s) {
		Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	}

}
