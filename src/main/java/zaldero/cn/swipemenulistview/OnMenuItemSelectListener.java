/*
 * Receives the row position, that row's menu and the chosen action index.
 */
package zaldero.cn.swipemenulistview;

public interface OnMenuItemSelectListener {

    void onMenuItemSelect(int position, SwipeMenu menu, int index);
}
