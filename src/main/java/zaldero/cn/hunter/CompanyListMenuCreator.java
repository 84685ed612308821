/*
 * Builds the swipe menu for each company row as a single 80dp-wide red item titled "修改", with
 * white text of size 14. CompanyListMenuListener treats this item as index 0 and opens the edit
 * screen.
 */
package zaldero.cn.hunter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zaldero.cn.swipemenulistview.MenuCreator;
import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.SwipeMenuItem;

class CompanyListMenuCreator implements MenuCreator {
	final CompanyListActivity activity;
	
	CompanyListMenuCreator(CompanyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void createMenu(SwipeMenu menu) {
		SwipeMenuItem editItem = new SwipeMenuItem(activity.context);
		editItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		editItem.setWidth(activity.dpToPx(80));
		editItem.setTitle("修改");
		editItem.setTitleSize(14);
		editItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(editItem);
	}

}
