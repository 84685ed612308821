/*
 * Builds each customer row's swipe menu as one 80dp-wide red item showing the ic_clear icon.
 * CooperateCustomerMenuListener deletes the row when any menu item is tapped.
 */
package zaldero.cn.hunter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zaldero.cn.R;
import zaldero.cn.swipemenulistview.MenuCreator;
import zaldero.cn.swipemenulistview.SwipeMenu;
import zaldero.cn.swipemenulistview.SwipeMenuItem;

class CooperateCustomerMenuCreator implements MenuCreator {
	final CooperateCustomerActivity activity;
	
	CooperateCustomerMenuCreator(CooperateCustomerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void createMenu(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.context);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(activity.dpToPx(80));
        deleteItem.setIcon(R.drawable.ic_clear); 
        menu.addMenuItem(deleteItem);
	}
}
