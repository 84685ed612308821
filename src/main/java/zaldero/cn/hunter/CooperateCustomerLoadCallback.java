/*
 * After the guide popup closes, this loads the activity's current page in mode 1, which replaces
 * the list contents when the reply arrives.
 */
package zaldero.cn.hunter;

import zaldero.cn.util.DismissListener;

/**
 * 加载指引回调函数实现
 */
class CooperateCustomerLoadCallback implements DismissListener {
	final CooperateCustomerLoadRunnable owner;
	
	CooperateCustomerLoadCallback(CooperateCustomerLoadRunnable runnable) {
		owner = runnable;
	}
	
	@Override
	public void onDismiss() {
		owner.activity.loadPage(owner.activity.page, owner.activity.handler, 1);
	}
}
