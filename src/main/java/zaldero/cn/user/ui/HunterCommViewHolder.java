/*
 * Holds one popup row's two text views so HunterCommAdapter finds them only once per inflated row.
 */
package zaldero.cn.user.ui;

import android.widget.TextView;

// 视图封装类
class HunterCommViewHolder {
    final HunterCommAdapter adapter;

    HunterCommViewHolder(final HunterCommAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView valueView;
}
