/*
 * Applies a CooperateCustomerLoadThread reply on the UI thread. msg.what is the item count, 0 for
 * none or -1 for an error, and arg1 is the load mode: 1 replaces the list and 3 appends a page.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.common.model.Contact;

class CooperateCustomerHandler extends Handler {
	final CooperateCustomerActivity activity;
	
	CooperateCustomerHandler(CooperateCustomerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			ArrayList<Contact> items = (ArrayList<Contact>) msg.obj;
			switch (msg.arg1) {
				case 1:
					activity.customers.clear();
					activity.customers.addAll(items);
					break;
				case 3:
					activity.customers.addAll(items);
					break;
			}
			// A page shorter than the page size of 10 means there is no more data, so it sets
			// scrollState 4 and an "all loaded" footer. Exactly 10 items set state 5, so another
			// page may be requested.
			if(items.size()<10){
				activity.scrollState = 4;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("已全部加载");
			} else if(items.size()==10){
				activity.scrollState = 5;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// A failed append rolls back the page counter so that the same page is requested
				// again.
				activity.page--;
			}
			activity.scrollState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if(msg.what == 0){
			if(msg.arg1 == 3){
				activity.scrollState = 4;
				activity.footerText.setText("已全部加载");
			} else {
				activity.customers.clear();
				activity.adapter.notifyDataSetChanged();
				activity.scrollState = 6;
				activity.footerText.setText("暂无合作客户信息");
			}
		}
		// This runs for every message and clears the loading flag set when the thread was created.
		activity.progressBar.setVisibility(View.GONE);
		activity.loading = false;
	}
}
