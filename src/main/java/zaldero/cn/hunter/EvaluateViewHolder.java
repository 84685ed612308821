/*
 * Caches the title and value text views of one recycled filter row.
 */
package zaldero.cn.hunter;

import android.widget.TextView;

class EvaluateViewHolder {
    final EvaluateManageAdapter adapter;
    TextView titleView;
    TextView valueView;

    EvaluateViewHolder(EvaluateManageAdapter adapter){
        this.adapter = adapter;
    }
}
