/*
 * Opens EditCCActivity in update mode for the tapped customer with request code 1. It passes the
 * Contact's name as the customer id and its phone field as the company text.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import zaldero.cn.common.model.Contact;

class CooperateCustomerItemClickListener implements AdapterView.OnItemClickListener {
	final CooperateCustomerActivity activity;
	
	CooperateCustomerItemClickListener(CooperateCustomerActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Taps on the footer row are ignored because it has no customer entry behind it.
		if(view != activity.footerView){
			Intent intent = new Intent(activity, EditCCActivity.class);
			intent.putExtra("actionType", "update");
			intent.putExtra("customerId", ((Contact) activity.customers.get(position)).getName());
			intent.putExtra("content", ((Contact) activity.customers.get(position)).getPhone());
			activity.startActivityForResult(intent, 1);
		}
	}

}
