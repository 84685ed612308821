/*
 * Caches the two text views of one popup row so EvaluateManageAdapter looks them up only once per
 * inflated view.
 */
package zaldero.cn.user.ui;

import android.widget.TextView;

// 视图封装类
class EvaluateManageViewHolder {
    final EvaluateManageAdapter adapter;

    EvaluateManageViewHolder(final EvaluateManageAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView valueView;
}
