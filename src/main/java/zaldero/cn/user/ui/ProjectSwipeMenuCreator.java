/*
 * Builds each row's swipe menu with a single delete item, which has a solid fixed-colour
 * background, the swipe_delete icon and a width of 80 dip.
 */
package zaldero.cn.user.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zaldero.cn.R;
import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.MenuCreator;
import zaldero.cn.swipemenulistview.SwipeMenuItem;

class ProjectSwipeMenuCreator implements MenuCreator {

	final ProjectActivity activity;

	ProjectSwipeMenuCreator(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void createMenu(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.context);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// The activity converts the dip value to pixels, so the item keeps the same physical width
		// at every screen density.
		deleteItem.setWidth(activity.dipToPixels(80));
		deleteItem.setIcon(R.drawable.swipe_delete);
		menu.addMenuItem(deleteItem);
	}

}
