/*
 * Holds the title and value text views of one recycled status row.
 */
package zaldero.cn.hunter;

import android.widget.TextView;

class HHPostViewHolder {
    final HHPostAdapter adapter;
    TextView titleView;
    TextView valueView;

    HHPostViewHolder(HHPostAdapter adapter){
        this.adapter = adapter;
    }
}
