/*
 * Shows a GuidePopup over CompanyListActivity and defers loading the company list until the popup
 * is dismissed, through CompanyListCheckCallback.
 */
package zaldero.cn.hunter;

import zaldero.cn.util.GuidePopup;

/**
 * 加载指引接口实现
 *
 */
class CompanyListCheckRunnable implements Runnable {
	final CompanyListActivity owner;
	
	CompanyListCheckRunnable(CompanyListActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		GuidePopup popup = new GuidePopup(owner);
		popup.setListener(new CompanyListCheckCallback(this));
		popup.show();
	}
}
