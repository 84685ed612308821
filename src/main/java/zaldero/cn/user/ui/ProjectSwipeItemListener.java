package zaldero.cn.user.ui;

import zaldero.cn.swipemenulistview.OnMenuItemClickListener;
import zaldero.cn.swipemenulistview.SwipeMenu;

class ProjectSwipeItemListener implements OnMenuItemClickListener {

	final ProjectActivity activity;

	ProjectSwipeItemListener(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		activity.deleteProject(position);

	}

}
