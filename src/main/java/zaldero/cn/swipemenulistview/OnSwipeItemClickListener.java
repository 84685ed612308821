/*
 * Receives the menu layout, its menu and the tapped item's index.
 */
package zaldero.cn.swipemenulistview;

public interface OnSwipeItemClickListener {

    void onSwipeItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
}
