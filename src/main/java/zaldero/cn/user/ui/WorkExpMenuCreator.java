package zaldero.cn.user.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zaldero.cn.R;
import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.SwipeMenuCreator;
import zaldero.cn.swipemenulistview.SwipeMenuItem;

class WorkExpMenuCreator implements SwipeMenuCreator {
    final WorkExperienceActivity activity;

    WorkExpMenuCreator(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.context);
        item.a(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        item.d(activity.dpToPx(80));
        item.c(R.drawable.ic_delete);
        menu.a(item);
    }
}
