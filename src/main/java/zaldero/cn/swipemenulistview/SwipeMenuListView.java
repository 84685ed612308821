package zaldero.cn.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows show a menu when swiped left. The menu of each row is built by the
 * MenuCreator, and a click on a menu item calls the OnMenuItemSelectListener with the row position,
 * the menu and the item index, then closes the menu.
 */
public class SwipeMenuListView extends ListView {

    private static final int TOUCH_UNDECIDED = 0;
    private static final int TOUCH_SCROLLING = 1;
    private static final int TOUCH_SWIPING = 2;
    private static final int TOUCH_IGNORED = 3;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuListAdapter(this, getContext(), adapter));
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemSelectListener onMenuItemSelectListener) {
        this.onMenuItemSelectListener = onMenuItemSelectListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            SwipeContentLayout row = rowAt(ev.getX(), ev.getY());
            // While a menu is open, a touch anywhere but on that menu only closes it.
            if (menuCloser != null && menuCloser.isOpen()
                    && (row != menuCloser || ev.getX() < row.getRight() - row.getScrollX())) {
                menuCloser.close();
                touchState = TOUCH_IGNORED;
                return true;
            }
            menuCloser = row;
            touchState = TOUCH_UNDECIDED;
            downX = ev.getX();
            downY = ev.getY();
            if (row != null)
                row.onSwipe(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchState == TOUCH_UNDECIDED && menuCloser != null) {
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    touchState = TOUCH_SCROLLING;
                } else if (Math.abs(ev.getX() - downX) > touchSlop && menuCloser.isSwipeEnabled()) {
                    // From here on the row takes the gesture: the list and the row's views drop it,
                    // and a parent pager does not take it over.
                    touchState = TOUCH_SWIPING;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            break;
        }
        if (touchState == TOUCH_IGNORED)
            return true;
        if (touchState == TOUCH_SWIPING) {
            menuCloser.onSwipe(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SwipeContentLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeContentLayout ? (SwipeContentLayout) child : null;
    }

    MenuCreator menuCreator;
    OnMenuItemSelectListener onMenuItemSelectListener;
    /** The row last touched; its menu is the one that may be open. */
    SwipeContentLayout menuCloser;

    private final int touchSlop;
    private int touchState;
    private float downX;
    private float downY;
}
