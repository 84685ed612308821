/*
 * Shows one row per entry in activity.titles, with the matching activity.counts entry as the
 * detail text. The row at selectedPosition gets the focus_item_bg colour and every other row is
 * transparent.
 */
package zaldero.cn.hunter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

class ResumeAdapter extends BaseAdapter {
	/**
	 * A value of -1 means no row is highlighted. setSelectedPosition does not redraw, so the
	 * highlight moves only after notifyDataSetChanged.
	 */
	private int selectedPosition = -1;
	final ResumeManageActivity activity;
	
	ResumeAdapter(ResumeManageActivity activity) {
		this.activity = activity;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return activity.titles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ResumeViewHolder holder = null;
		if (view == null) {
			view = View.inflate(activity.getApplicationContext(), R.layout.pos_item, null);
			holder = new ResumeViewHolder(this);
			holder.nameText = (TextView) view.findViewById(R.id.detail_name);
			holder.detailText = (TextView) view.findViewById(R.id.detail_content);
			view.setTag(holder);
		} else {
			holder = (ResumeViewHolder) view.getTag();
		}
		holder.nameText.setText((CharSequence) activity.titles.get(position));
		// counts must have at least as many entries as titles, or indexing it throws
		// ArrayIndexOutOfBoundsException.
		holder.detailText.setText(activity.counts[position]);
		// The background is set in both branches because a recycled view keeps the previous row's
		// colour.
		if (position == selectedPosition) {
			((View)view).setBackgroundColor(activity.getResources().
					getColor(R.color.focus_item_bg));
		} else {
			((View)view).setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
}
