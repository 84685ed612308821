/*
 * Reloads the history list from its first page on any broadcast it receives; the intent's action
 * and extras are not checked here.
 */
package zaldero.cn.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到"zaldero.cn.UPDATEUIRECEIVER"广播时从第一页重新加载
 */
class UpdateReceiver extends BroadcastReceiver {
	final HistoryRecordActivity activity;

	UpdateReceiver(HistoryRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadFirstPage();
	}
}
