/*
 * Shows a full-screen translucent hint popup and keeps a "shown" flag in private shared
 * preferences. Callers ask shouldShowInstructions first, then create a GuidePopup, call
 * setListener and call show. show stores the flag before it builds the popup, so the next
 * shouldShowInstructions returns false. A tap on the hint closes the popup, which then calls the
 * listener.
 */
package zaldero.cn.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One-time instruction popup over the swipe-menu lists. It is shown on first use only; a touch
 * closes it and the listener is told.
 */
public class GuidePopup {

	/**
	 * The same preference file and key are read by shouldShowInstructions and written by show, so
	 * the two must stay equal.
	 */
	private static final String PREFS = "zaldero_cn";
	private static final String KEY = "guide_swipe_shown";

	private Activity activity;
	private DismissListener listener;

	public GuidePopup(Activity activity) {
		this.activity = activity;
	}

	/** True until the instructions have been shown once. */
	public static boolean shouldShowInstructions(Context context) {
		// A missing key reads as false, which makes a fresh install show the hint.
		return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
	}

	public void setListener(DismissListener listener) {
		this.listener = listener;
	}

	public void show() {
		// commit() writes synchronously, so the flag is saved before the popup appears.
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).commit();
		TextView hint = new TextView(activity);
		hint.setText("向左滑动列表项，可显示更多操作\n\n点击任意处关闭");
		hint.setTextColor(Color.WHITE);
		hint.setTextSize(18);
		hint.setGravity(Gravity.CENTER);
		// The TextView fills the whole popup, so any tap inside it reaches its click listener.
		final PopupWindow popup = new PopupWindow(hint, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Translucent black (alpha 0xB3) over the activity.
		popup.setBackgroundDrawable(new ColorDrawable(0xB3000000));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// No null check here: setListener must have been called before the popup closes.
				listener.onDismiss();
			}
		});
		hint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		// The decor view is only the anchor for the window token; the popup is centred with no
		// offset.
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
