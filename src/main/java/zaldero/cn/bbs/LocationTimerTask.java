/*
 * Timer tick for locating. Each run counts a tick, and once more than one tick has passed while
 * still locating, it posts the timeout runnable through the activity's handler.
 */
package zaldero.cn.bbs;

import java.util.TimerTask;

// 定位超时任务
class LocationTimerTask extends TimerTask {

	LocationTimerTask(BBsSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tickCount++;
		if (activity.locating && activity.tickCount > 1) {
			activity.handler.post(new LocationTimeoutRunnable(this));
		}
	}
	
	final BBsSendPostActivity activity;
}
