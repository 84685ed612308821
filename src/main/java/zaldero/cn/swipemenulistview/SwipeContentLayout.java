package zaldero.cn.swipemenulistview;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * One row of a SwipeMenuListView: the adapter's row view, with the row's menu laid out just past
 * its right edge. Swiping left scrolls this layout and so brings the menu into view.
 */
public class SwipeContentLayout extends ViewGroup {

    public SwipeContentLayout(View contentView, SwipeMenuLayout menuLayout) {
        super(menuLayout.getContext());
        this.contentView = contentView;
        this.menuLayout = menuLayout;
        menuLayout.setLayout(this);
        ViewConfiguration config = ViewConfiguration.get(getContext());
        minFlingDistance = config.getScaledTouchSlop();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        addView(contentView);
        addView(menuLayout);
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenuLayout getMenuLayout() {
        return menuLayout;
    }

    /** A row with no menu items has nothing to show and does not swipe. */
    public boolean isSwipeEnabled() {
        return menuLayout.getChildCount() > 0;
    }

    boolean isOpen() {
        return open;
    }

    /**
     * Takes the touch events of a swipe on this row (SwipeMenuListView passes them on). On release
     * the menu opens after a leftward fling or when more than half of it shows, else it closes.
     */
    void onSwipe(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            // A row still settling counts as already where it is heading.
            downScrollX = animator != null && animator.isRunning() ? (open ? menuLayout.getWidth() : 0) : getScrollX();
            break;
        case MotionEvent.ACTION_MOVE:
            if (animator != null)
                animator.cancel();
            int x = downScrollX + (int) (downX - ev.getX());
            scrollTo(Math.max(0, Math.min(x, menuLayout.getWidth())), 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (flingDetected || getScrollX() * 2 > menuLayout.getWidth())
                open();
            else
                close();
            break;
        }
    }

    void open() {
        open = true;
        smoothScrollTo(menuLayout.getWidth());
    }

    public void close() {
        open = false;
        smoothScrollTo(0);
    }

    /** Closes at once, without animation, for a row view that is reused for another item. */
    void reset() {
        open = false;
        if (animator != null)
            animator.cancel();
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row view always takes the full width; the menu takes the row's height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams().height));
        int height = contentView.getMeasuredHeight();
        menuLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        menuLayout.layout(width, 0, width + menuLayout.getMeasuredWidth(), height);
    }

    /** Set by SwipeGestureListener when the current gesture is a leftward fling. */
    boolean flingDetected;
    final int minFlingDistance;
    final int maxFlingVelocity;

    private final View contentView;
    private final SwipeMenuLayout menuLayout;
    private final GestureDetector gestureDetector;
    private ValueAnimator animator;
    private boolean open;
    private float downX;
    private int downScrollX;
}
