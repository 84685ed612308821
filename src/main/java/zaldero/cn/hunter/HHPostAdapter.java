/*
 * List adapter for the position status filter popup. Each row shows one status name with its count
 * from the parallel statusCounts array, and the row at the selected position gets a highlight
 * background. HHPostTabClickListener sets that position and invalidates the adapter so the rows
 * redraw.
 */
package zaldero.cn.hunter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

class HHPostAdapter extends BaseAdapter {
    final HHPostManageActivity activity;

    HHPostAdapter(HHPostManageActivity activity){
        this.activity = activity;
    }

    /**
     * -1 matches no row, so no highlight shows until a position is set.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return this.activity.statusNames.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HHPostViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(this.activity.getApplicationContext(), R.layout.simple_textview, null);
            viewHolder = new HHPostViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HHPostViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText((CharSequence) this.activity.statusNames.get(position));
        // The same position indexes statusNames and statusCounts, so statusCounts needs at least
        // as many entries as statusNames.
        viewHolder.valueView.setText(this.activity.statusCounts[position]);
        // Both branches set a color because a recycled view would otherwise keep the highlight of
        // the row it showed before.
        if (position == this.selectedPosition) {
            convertView.setBackgroundColor(this.activity.getResources().getColor(R.color.workspace_bg));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
