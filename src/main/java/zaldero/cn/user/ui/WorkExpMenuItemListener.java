/*
 * Handles a swipe-menu tap by asking the activity to delete the row at the given position. The
 * menu and item index are ignored because WorkExpMenuCreator adds only the delete item.
 */
package zaldero.cn.user.ui;

import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.OnMenuItemSelectListener;

class WorkExpMenuItemListener implements OnMenuItemSelectListener {
    final WorkExperienceActivity activity;

    WorkExpMenuItemListener(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelect(int position, SwipeMenu menu, int index) {
        activity.deleteItem(position);
    }
}
