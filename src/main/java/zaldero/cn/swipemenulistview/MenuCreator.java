package zaldero.cn.swipemenulistview;

/**
 * Fills the menu of one row; called once for each row view that SwipeMenuListView creates.
 */
public interface MenuCreator {

    void createMenu(SwipeMenu menu);
}
