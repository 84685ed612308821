package zaldero.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout around one scrolling child (a ScrollView in the layout). When the child
 * is scrolled to its top, a downward drag opens the header of the ElasticPullHelper; released far
 * enough, it calls the PullRefreshListener and stays open until finishRefresh.
 */
public class PullDownScrollView extends LinearLayout {

	private ElasticPullHelper header;
	private PullRefreshListener refreshListener;
	private final int touchSlop;
	private float startY;

	public PullDownScrollView(Context context) {
		this(context, null);
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	/** Puts the helper's header above the scrolling child. */
	public void setPullDownElastic(ElasticPullHelper helper) {
		header = helper;
		addView(helper.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void finishRefresh() {
		header.done(null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// the scrolling child is the last one, below the header
			return ev.getY() - startY > touchSlop
					&& getChildAt(getChildCount() - 1).getScrollY() == 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// the header opens at half the finger's speed
			header.pull((int) ((ev.getY() - startY) / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (header.release()) {
				refreshListener.onRefresh(this);
			}
			break;
		}
		return true;
	}
}
