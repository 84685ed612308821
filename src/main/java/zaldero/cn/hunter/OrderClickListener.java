/*
 * Starts an OrderTask for the service row currently selected in the adapter, or shows a message
 * when the service list is empty, so the task is never handed an empty list.
 */
package zaldero.cn.hunter;

import android.view.View;

class OrderClickListener implements View.OnClickListener {
	final MyServiceActivity activity;

	OrderClickListener(MyServiceActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		if (this.activity.serviceItems.size() > 0)
			new OrderTask(this.activity).execute(new Integer[] { Integer.valueOf(this.activity.adapter.getSelectedIndex()) });
		else
			this.activity.showMessage("没有可供选择的套餐");
	}
}
