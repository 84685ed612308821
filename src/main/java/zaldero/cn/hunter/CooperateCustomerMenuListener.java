/*
 * Deletes the swiped customer. It starts DeleteCustomerTask with the Contact's id and then removes
 * the row locally at once, without waiting for the server.
 */
package zaldero.cn.hunter;

import zaldero.cn.common.model.Contact;
import zaldero.cn.swipemenulistview.OnMenuItemSelectListener;
import zaldero.cn.swipemenulistview.SwipeMenu;

class CooperateCustomerMenuListener implements OnMenuItemSelectListener {
	final CooperateCustomerActivity activity;
	
	CooperateCustomerMenuListener(CooperateCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelect(int position, SwipeMenu menu, int index) {
		// The id is read before remove(), because removal shifts the later items down.
		new DeleteCustomerTask(activity).execute(((Contact) activity.customers.get(position)).getName());
		activity.customers.remove(position);
		if(activity.customers.size() == 0){
			activity.footerText.setText("暂无合作客户信息");
		}
		activity.adapter.notifyDataSetChanged();
	}

}
