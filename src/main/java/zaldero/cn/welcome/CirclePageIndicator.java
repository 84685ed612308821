/*
 * Draws one dot per page of a ViewPager and fills the dot of the selected page. setViewPager
 * registers this view as the pager's page listener and reads the page count and current item from
 * the pager. onPageSelected updates the filled dot, and every page event is passed on to the
 * listener set here. The pager's adapter must be set before setViewPager.
 */
package zaldero.cn.welcome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current one filled. It listens to the pager
 * itself and hands the page events on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius of 3dp in pixels, e.g. 6px at density 2.
	 */
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dots are sized from the display density, not from attributes.
		radius = 3 * context.getResources().getDisplayMetrics().density;
		pagePaint.setColor(0xFFCCCCCC);
		fillPaint.setColor(0xFF666666);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener already set on the pager, so other code gets page events
		// through setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		// The page count sets the width, so a new pager needs a new measure as well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** No dots before setViewPager; the callers set the pager's adapter first. */
	private int getPageCount() {
		// Once a pager is set, getAdapter() must not be null.
		return viewPager == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// dots of 2 radius with 2 radius between them
		int count = getPageCount();
		// n dots of width 2r with gaps of 2r take (4n-2)r: 3 dots at r=6 need 60px, plus padding.
		int width = (int) (count > 0 ? (4 * count - 2) * radius : 0) + getPaddingLeft()
				+ getPaddingRight();
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		// The row starts half the spare width in from the left padding, which centres it.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
				- (4 * count - 2) * radius) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// The centre of dot i is r+4ri from the row start: at r=6, the centres are 6, 30 and
			// 54.
			canvas.drawCircle(left + radius + 4 * radius * i, cy, radius,
					i == currentPage ? fillPaint : pagePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only a selection moves the fill; scrolling between pages does not.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
