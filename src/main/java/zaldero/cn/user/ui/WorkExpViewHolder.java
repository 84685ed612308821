/*
 * Holds the title, subtitle and period text views of one work-experience row for recycling.
 */
package zaldero.cn.user.ui;

import android.widget.TextView;

// 列表项视图缓存
class WorkExpViewHolder {
    final WorkExperienceActivity activity;

    WorkExpViewHolder(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    TextView title, subtitle, period;
}
