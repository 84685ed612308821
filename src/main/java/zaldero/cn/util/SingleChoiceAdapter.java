/*
 * Adapter for the single-choice list that draws each item's text beside a check icon and marks
 * only the row at selectedIndex; ListItemSelectListener moves that index and asks for a redraw.
 */
package zaldero.cn.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.user.ui.PresentStatuItem;

class SingleChoiceAdapter extends BaseAdapter {
	
	final PickerDialog owner;
	
	private ArrayList items;

	/**
	 * Starts at 0, so the first row is marked before any tap.
	 */
	private int selectedIndex = 0;

	public SingleChoiceAdapter(PickerDialog owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	/**
	 * Does not redraw by itself; callers follow it with notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the ViewHolder stored in its tag, so its views are looked up only
		// once.
		if (convertView == null) {
			convertView = View.inflate(owner.context, 2130903113, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(2131165556);
			holder.label = (TextView) convertView.findViewById(2131165557);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every item must be a PresentStatuItem, or this cast throws ClassCastException.
		PresentStatuItem item = (PresentStatuItem) items.get(position);
		// selected / unselected check mark
		if (position == selectedIndex)
			holder.icon.setBackgroundResource(2130837934);
		else
			holder.icon.setBackgroundResource(2130837933);
		holder.label.setText(item.text);

		return convertView;
	}
}
