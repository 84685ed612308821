package zaldero.cn.user.ui;

import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.h;

class WorkExpMenuItemListener implements h {
    final WorkExperienceActivity activity;

    WorkExpMenuItemListener(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, SwipeMenu menu, int index) {
        activity.deleteItem(position);
    }
}
