/*
 * Routes a swipe-menu selection to the activity's deleteProject for that row;
 * ProjectSwipeMenuCreator adds only a delete item.
 */
package zaldero.cn.user.ui;

import zaldero.cn.swipemenulistview.OnMenuItemSelectListener;
import zaldero.cn.swipemenulistview.SwipeMenu;

class ProjectSwipeItemListener implements OnMenuItemSelectListener {

	final ProjectActivity activity;

	ProjectSwipeItemListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelect(int position, SwipeMenu menu, int index) {
		activity.deleteProject(position);

	}

}
