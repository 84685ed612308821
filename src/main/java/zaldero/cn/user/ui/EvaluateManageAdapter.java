/*
 * Supplies the rows of EvaluateManageActivity's tab-picker popup. Each row shows a tabTitles entry
 * beside the tabCounts entry at the same position. The row equal to selectedPosition gets a colour
 * background and every other row is transparent. EvaluateManageItemClickListener sets that
 * position and invalidates the list so the rows redraw.
 */
package zaldero.cn.user.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

class EvaluateManageAdapter extends BaseAdapter {
    final EvaluateManageActivity activity;

    EvaluateManageAdapter(final EvaluateManageActivity activity) {
        this.activity = activity;

    }

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getCount() {
        // The row count comes from tabTitles alone, and tabCounts is read at the same index, so
        // tabCounts needs at least as many entries.
        return activity.tabTitles.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluateManageViewHolder viewHolder = null;

        if (convertView == null) {
            // Only a fresh row inflates the layout and looks up its text views; a recycled row
            // reuses the holder stored in its tag.
            convertView = View.inflate(activity.getApplicationContext(), 2130903181, null);

            viewHolder = new EvaluateManageViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_service_item_name_text);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.user_service_item_num_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EvaluateManageViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(activity.tabTitles.get(position));
        viewHolder.valueView.setText(activity.tabCounts[position]);
        if (position == selectedPosition) {
            convertView.setBackgroundColor(activity.getResources().getColor(2131230734));

        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }
}
