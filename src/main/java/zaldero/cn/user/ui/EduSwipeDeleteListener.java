/*
 * Handles the swipe delete button. It sends the row's id, kept in status, to EduDeleteTask, then
 * removes the row locally and refreshes the adapter without waiting for the server reply.
 */
package zaldero.cn.user.ui;

import zaldero.cn.swipemenulistview.OnMenuItemSelectListener;
import zaldero.cn.swipemenulistview.SwipeMenu;

class EduSwipeDeleteListener implements OnMenuItemSelectListener {
	final EduBackgroundActivity activity;

	EduSwipeDeleteListener(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelect(int position, SwipeMenu menu,
								 int index) {
		EduDeleteTask deleteTask = new EduDeleteTask(activity);
		deleteTask.execute(new String[]{activity.items.get(position).getStatus() + ""});
		activity.items.remove(position);
		activity.adapter.notifyDataSetChanged();
	}
}
