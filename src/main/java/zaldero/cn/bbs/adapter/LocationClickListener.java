/*
 * Handles taps on a row's location label. It reads the item at the stored position and passes that
 * item's city and location name to HotBbsAdapter.openLocation.
 */
package zaldero.cn.bbs.adapter;

import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

/**
 * 定位的监听接口
 *
 */
class LocationClickListener implements View.OnClickListener {
	/**
	 * 事件相关对象
	 */
	private final int position;
	final HotBbsAdapter adapter;

	LocationClickListener(HotBbsAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.openLocation(((HotBbsBean)adapter.items.get(position)).getLocationCity(), ((HotBbsBean)adapter.items.get(position)).getLocationName());
	}
}
