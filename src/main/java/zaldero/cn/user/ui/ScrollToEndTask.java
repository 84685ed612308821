package zaldero.cn.user.ui;

/** Redraws the photo grid after photos came from the gallery (bbs.ListRefreshRunnable). */
class ScrollToEndTask implements Runnable {

	final SharePositionToBBS activity;

	ScrollToEndTask(SharePositionToBBS activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.photoAdapter.notifyDataSetChanged();
	}
}
