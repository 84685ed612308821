package zaldero.cn.hunter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Random;

import zaldero.cn.R;

class IntegralAdapter extends BaseAdapter {
    final IntegeralDetailActivity activity;

    IntegralAdapter(IntegeralDetailActivity activity){
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return 6;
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
        IntegralViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new IntegralViewHolder(this.activity);
            convertView = LayoutInflater.from(this.activity.activity).inflate(R.layout.hunter_score_detail_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.score_num);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.score);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IntegralViewHolder) convertView.getTag();
        }
        Random random = new Random();
        viewHolder.titleView.setTextColor(position % 2 == 0 ? Color.parseColor("#5fd092") : Color.parseColor("#ff0000"));
        viewHolder.titleView.setText(position % 2 == 0 ? "+" + random.nextInt(80) : "-" + random.nextInt(40));
        return convertView;
    }
}
