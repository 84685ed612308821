/*
 * Handles a tap on the swipe menu's single item (index 0) by opening CompanyEditActivity in
 * "modify" mode with the selected company.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import zaldero.cn.swipemenulistview.OnMenuItemSelectListener;
import zaldero.cn.swipemenulistview.SwipeMenu;

class CompanyListMenuListener implements OnMenuItemSelectListener {
	final CompanyListActivity activity;
	
	CompanyListMenuListener(CompanyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemSelect(int position, SwipeMenu menu, int index) {
		switch (index) {
			case 0:
				Intent intent = new Intent();
				intent.setClass(activity.context, CompanyEditActivity.class);
				Bundle bundle = new Bundle();
				// The ResumeDetail is cast to Serializable, so ResumeDetail must implement it or
				// the cast throws ClassCastException.
				bundle.putSerializable("company", (Serializable)activity.companies.get(position));
				intent.putExtras(bundle);
				intent.putExtra("type", "modify");
				// The result comes back under request code 256, and CompanyEditHandler finishes
				// with result 101 after a successful save or update.
				activity.startActivityForResult(intent, 256);
				break;
		}
	}

}
