/*
 * Builds each row's swipe menu with a single delete item. The item has a solid colour background,
 * is 80 dp wide converted to pixels through the activity, and carries the delete icon. Since it is
 * the only item, index 0 is always the delete action.
 */
package zaldero.cn.user.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zaldero.cn.R;
import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.MenuCreator;
import zaldero.cn.swipemenulistview.SwipeMenuItem;

class WorkExpMenuCreator implements MenuCreator {
    final WorkExperienceActivity activity;

    WorkExpMenuCreator(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.context);
        item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        item.setWidth(activity.dpToPx(80));
        item.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(item);
    }
}
