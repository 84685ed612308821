package zaldero.cn.user.ui;

import android.view.View;

import java.util.TimerTask;

import zaldero.cn.util.LocationSearcher;

/**
 * Location timeout, as bbs.LocationTimerTask: runs every 10 s, and when the search is still going
 * on the second run, stops it on the UI thread and leaves the post without a location.
 */
class LocationTimerTask extends TimerTask {

	final SharePositionToBBS activity;

	LocationTimerTask(SharePositionToBBS activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.retryCount++;
		if (activity.locating && activity.retryCount > 1) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					stopLocating();
				}
			});
		}
	}

	private void stopLocating() {
		activity.locating = false;
		if (activity.locationTimer != null) {
			activity.locationTimer.cancel();
			activity.locationTimer.purge();
		}
		activity.locatingView.setVisibility(View.GONE);
		activity.locationView.setVisibility(View.VISIBLE);
		activity.selectedPosition = 0;
		activity.showToast("没有获取到位置信息");
		LocationSearcher.lastBean.setName("");
		LocationSearcher.lastBean.setCity("");
		activity.locationView.setText("所在位置");
	}
}
