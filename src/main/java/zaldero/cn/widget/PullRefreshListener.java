package zaldero.cn.widget;

/**
 * Called by PullDownScrollView when its header was pulled far enough and released.
 */
public interface PullRefreshListener {

	void onRefresh(PullDownScrollView view);
}
