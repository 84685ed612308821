/*
 * Keeps a popup row's two text views so HistoryRecordAdapter looks them up only when the row is
 * first inflated.
 */
package zaldero.cn.user.ui;

import android.widget.TextView;

// 视图封装类
class HistoryRecordViewHolder {
    final HistoryRecordAdapter adapter;

    HistoryRecordViewHolder(final HistoryRecordAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView valueView;
}
