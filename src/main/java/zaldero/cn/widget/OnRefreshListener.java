package zaldero.cn.widget;

/**
 * Called by PullToRefreshListView when its header was pulled far enough and released.
 */
public interface OnRefreshListener {

	void onRefresh();
}
