package zaldero.cn.ui.notice;

import java.util.LinkedList;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Coloured message bar shown over the top of an activity's content for a short time, like a
 * toast. Messages shown while another is up wait in a queue; {@link #clean()} drops them all.
 */
public class AppCleaner {

	private static final int DURATION = 3000;
	private static final LinkedList<AppCleaner> queue = new LinkedList<AppCleaner>();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Runnable hideCurrent = new Runnable() {
		@Override
		public void run() {
			queue.poll().remove();
			if (!queue.isEmpty()) {
				queue.peek().display();
			}
		}
	};

	private final Activity activity;
	private final String text;
	private final ToastType type;
	private TextView view;

	private AppCleaner(Activity activity, String text, ToastType type) {
		this.activity = activity;
		this.text = text;
		this.type = type;
	}

	public static AppCleaner makeText(Activity activity, String text, ToastType type) {
		return new AppCleaner(activity, text, type);
	}

	public void show() {
		queue.add(this);
		if (queue.size() == 1) {
			display();
		}
	}

	/** Removes the message on screen and cancels every pending one. */
	public static void clean() {
		handler.removeCallbacks(hideCurrent);
		if (!queue.isEmpty()) {
			queue.peek().remove();
		}
		queue.clear();
	}

	private void display() {
		view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(type.color);
		view.setGravity(Gravity.CENTER);
		view.setPadding(20, 24, 20, 24);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		handler.postDelayed(hideCurrent, DURATION);
	}

	private void remove() {
		((ViewGroup) view.getParent()).removeView(view);
	}
}
