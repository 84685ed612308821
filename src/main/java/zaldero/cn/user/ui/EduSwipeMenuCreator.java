/*
 * Builds each row's swipe menu with one delete item: a red-orange background, an 80 dp width
 * converted to pixels through the activity, and the delete icon. EduSwipeDeleteListener does not
 * check the item index, which fits this single-item menu.
 */
package zaldero.cn.user.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zaldero.cn.R;
import zaldero.cn.swipemenulistview.MenuCreator;
import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.SwipeMenuItem;

class EduSwipeMenuCreator implements MenuCreator {

	final EduBackgroundActivity activity;

	EduSwipeMenuCreator(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void createMenu(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity.context);
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
				0x3f, 0x25)));
		// set item width
		deleteItem.setWidth(activity.dp2px(80));
		// set a icon
		deleteItem.setIcon(R.drawable.ic_delete);
		// add to menu
		menu.addMenuItem(deleteItem);
	}
}
