/*
 * Lists the available services from activity.serviceItems and tracks which row is selected for
 * ordering; OrderClickListener reads getSelectedIndex to start OrderTask. Rows are recycled
 * through a ViewHolder stored as the view's tag.
 */
package zaldero.cn.hunter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zaldero.cn.R;

class ServiceAdapter extends BaseAdapter {
	final MyServiceActivity activity;
	/**
	 * This starts at 1, so the second row is selected until setSelectedIndex changes it.
	 */
	private int selectedIndex = 1;

	ServiceAdapter(MyServiceActivity activity) {
		this.activity = activity;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public int getCount() {
		return this.activity.serviceItems.size();
	}

	public Object getItem(int paramInt) {
		// No item object is returned here; getView reads rows from activity.serviceItems by
		// position instead.
		return null;
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			view = View.inflate(this.activity.context, 2130903159, null);
			holder = new ViewHolder(this);
			holder.selectIcon = ((ImageView) view.findViewById(R.id.select_icon));
			holder.nameView = ((TextView) view
					.findViewById(R.id.service_name));
			holder.checkIcon = ((ImageView) view
					.findViewById(R.id.check_icon));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		ServiceItem item = (ServiceItem) this.activity.serviceItems.get(paramInt);
		// The selected row gets one background resource, and every other row gets another.
		if (paramInt == this.selectedIndex)
			holder.selectIcon.setBackgroundResource(2130837728);
		else {
			holder.selectIcon.setBackgroundResource(2130837727);
		}
		// The check icon is visible (0) only on row 1 and gone (8) everywhere else, regardless of
		// which row is selected.
		holder.checkIcon.setVisibility(paramInt == 1 ? 0 : 8);
		holder.nameView.setText(item.name);
		return view;
	}
}
