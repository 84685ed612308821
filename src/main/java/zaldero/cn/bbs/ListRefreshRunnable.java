/*
 * Calls notifyDataSetChanged on the send-post photo adapter, which has to happen on the UI thread.
 */
package zaldero.cn.bbs;

// 列表刷新线程
class ListRefreshRunnable implements Runnable {

	ListRefreshRunnable(BBsSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.photoAdapter.notifyDataSetChanged();
	}
	
	final BBsSendPostActivity activity;
}
