/*
 * Runs on the UI thread when locating times out. It clears the locating flag, stops the timer,
 * hides the spinner, resets the location label and position, and clears the last located name and
 * city.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.util.LocationSearcher;

class LocationTimeoutRunnable implements Runnable {

	LocationTimeoutRunnable(LocationTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// 停止定位任务
		task.activity.locating = false;
		// The timer can be null, so it is checked before it is cancelled and purged.
		if (task.activity.timer != null) {
			task.activity.timer.cancel();
			task.activity.timer.purge();
		}
		
		// 恢复界面
		task.activity.loadingView.setVisibility(View.GONE);
		task.activity.locationText.setVisibility(View.VISIBLE);
		task.activity.locationPos = 0;
		task.activity.showToast("没有获取到位置信息");
		LocationSearcher.lastBean.setName("");
		LocationSearcher.lastBean.setCity("");
		task.activity.locationText.setText("所在位置");
	}
	
	final LocationTimerTask task;
}
