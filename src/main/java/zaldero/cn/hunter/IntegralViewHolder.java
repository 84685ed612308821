/*
 * Caches the three text views of one recycled score row, which IntegralAdapter fills by index from
 * each record.
 */
package zaldero.cn.hunter;

import android.widget.TextView;

class IntegralViewHolder {
    final IntegeralDetailActivity activity;
    TextView dateView;
    TextView titleView;
    TextView valueView;

    IntegralViewHolder(IntegeralDetailActivity activity){
        this.activity = activity;
    }
}
