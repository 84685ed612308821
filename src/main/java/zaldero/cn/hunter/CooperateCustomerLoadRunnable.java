/*
 * Shows the GuidePopup over CooperateCustomerActivity and gives it a
 * CooperateCustomerLoadCallback, so the customer list loads once the popup is dismissed.
 */
package zaldero.cn.hunter;

import zaldero.cn.util.GuidePopup;

/**
 * 加载指引接口实现
 */
class CooperateCustomerLoadRunnable implements Runnable {
	final CooperateCustomerActivity activity;
	
	CooperateCustomerLoadRunnable(CooperateCustomerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		GuidePopup popup = new GuidePopup(activity);
		popup.setListener(new CooperateCustomerLoadCallback(this));
		popup.show();
	}
}
