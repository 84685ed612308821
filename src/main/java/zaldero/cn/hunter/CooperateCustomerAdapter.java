/*
 * Backs the cooperating-customer list directly with the activity's customers list. Each row is a
 * pc_item showing the Contact's phone field, which CooperateCustomerLoadThread fills with the
 * company name.
 */
package zaldero.cn.hunter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import zaldero.cn.R;
import zaldero.cn.common.model.Contact;

class CooperateCustomerAdapter extends BaseAdapter {
	final CooperateCustomerActivity activity;
	
	CooperateCustomerAdapter(CooperateCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The adapter reads the shared list live, so callers must call notifyDataSetChanged after
		// changing customers.
		return activity.customers.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CooperateCustomerViewHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pc_item, null);
			// the holder attaches itself to the view as its tag
			holder = new CooperateCustomerViewHolder(this, view);
		} else {
			// A recycled view already carries the holder that was created for it on first
			// inflation.
			holder = (CooperateCustomerViewHolder)view.getTag();
		}
		holder.titleText.setText(((Contact) activity.customers.get(position)).getPhone());
		return view;
	}
}
