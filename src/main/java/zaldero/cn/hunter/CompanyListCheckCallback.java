/*
 * When the guide popup shown by CompanyListCheckRunnable is dismissed, this starts loading the
 * company list through the runnable's owning activity.
 */
package zaldero.cn.hunter;

import zaldero.cn.util.DismissListener;

/**
 * 加载指引回调函数实现
 *
 */
class CompanyListCheckCallback implements DismissListener {
	final CompanyListCheckRunnable runnable;
	
	CompanyListCheckCallback(CompanyListCheckRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void onDismiss() {
		runnable.owner.loadCompanies();
	}

}
