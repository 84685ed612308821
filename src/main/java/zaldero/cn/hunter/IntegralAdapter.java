/*
 * Adapter that lists the activity's score records into recycled item views cached by
 * IntegralViewHolder. Each record in dataList is a String array whose first three entries fill the
 * score_num, score and date views in order.
 */
package zaldero.cn.hunter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

class IntegralAdapter extends BaseAdapter {
    final IntegeralDetailActivity activity;

    IntegralAdapter(IntegeralDetailActivity activity){
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return this.activity.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralViewHolder viewHolder;
        if (convertView == null) {
            // The holder is built on first inflate and stored as the view's tag, so later binds
            // skip findViewById.
            viewHolder = new IntegralViewHolder(this.activity);
            convertView = LayoutInflater.from(this.activity.activity).inflate(R.layout.hunter_score_detail_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.score_num);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.score);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IntegralViewHolder) convertView.getTag();
        }
        // Each record must have at least three entries. Index 0, 1 and 2 fill the three text
        // views.
        String[] row = (String[]) this.activity.dataList.get(position);
        // Amounts starting with "-" are drawn red and all others green: "-5" is red, "5" or "+5"
        // is green. The color is set on every bind so a recycled view never keeps the color of its
        // previous row.
        viewHolder.titleView.setTextColor(!row[0].startsWith("-") ? Color.parseColor("#5fd092") : Color.parseColor("#ff0000"));
        viewHolder.titleView.setText(row[0]);
        viewHolder.valueView.setText(row[1]);
        viewHolder.dateView.setText(row[2]);
        return convertView;
    }
}
