/*
 * Adapts the owner's items list for a pick list, pairing each entry with the subtitle at the same
 * index of owner.subtitles, so that array must be at least as long as items. setSelectedIndex
 * marks one row for the highlight background; -1, the starting value, highlights none.
 */
package zaldero.cn.user.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

class PositionAdapter extends BaseAdapter {

	/** The selected index. */
	private int selectedIndex = -1;
	final PendingTaskFragment owner;

	PositionAdapter(PendingTaskFragment owner) {
		this.owner = owner;
	}

	/**
	 * Sets the selected index.
	 * 
	 * @param index
	 *            the new selected index
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item here and id 0 for every row; the row data lives only in owner.items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(owner.context,
					R.layout.pick_dialog_item, null);
			holder = new ViewHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.pick_item_title);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.pick_item_subtitle);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.title.setText((CharSequence) owner.items.get(position));
		holder.subtitle.setText(owner.subtitles[position]);
		// 选中的项添加背景色
		if (position == selectedIndex) {
			convertView.setBackgroundColor(owner.getResources().getColor(
					R.color.other_background));
		} else {
			// A recycled row keeps its previous background, so each row that is not selected must
			// be reset explicitly.
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

}
