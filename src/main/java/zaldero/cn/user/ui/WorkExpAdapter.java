/*
 * List adapter for WorkExperienceActivity that reads ResumeProfile entries from activity.items.
 * Each row shows the phone, email and remark fields, which LoadWorkExpTask fills with company
 * name, position name and work period. Rows are inflated with the activity's inflater and recycled
 * through a WorkExpViewHolder kept in the row tag.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

// 工作经验列表适配器
class WorkExpAdapter extends BaseAdapter {

    final WorkExperienceActivity activity;

    WorkExpAdapter(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The size is read live from the shared list, which the load task and the delete thread
        // both change.
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkExpViewHolder holder;
        if (convertView == null) {
            // A fresh row is inflated only when there is no recycled view, and its holder is
            // stored in the tag for reuse.
            convertView = this.activity.inflater.inflate(R.layout.weitem, null);
            holder = new WorkExpViewHolder(this.activity);
            holder.title = (TextView) convertView
                    .findViewById(R.id.phone);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.email);
            holder.period = (TextView) convertView
                    .findViewById(R.id.period);
            convertView.setTag(holder);
        } else {
            holder = (WorkExpViewHolder) convertView.getTag();
        }

        holder.title.setText(this.activity.items.get(position).getPhone());
        holder.subtitle.setText(this.activity.items.get(position).getEmail());
        holder.period
                .setText(this.activity.items.get(position).getRemark());

        return convertView;
    }
}
