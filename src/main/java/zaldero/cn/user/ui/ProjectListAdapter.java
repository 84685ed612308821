/*
 * Binds the activity's projectList to list rows and reads that list live. Callers must therefore
 * call notifyDataSetChanged after every change to the list. Each row shows the entity's phone
 * field as its title and its remark as its subtitle. ProjectLoadTask fills those fields with the
 * project name and the formatted time range.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

class ProjectListAdapter extends BaseAdapter {

	final ProjectActivity activity;

	ProjectListAdapter(ProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.projectList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.projectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift when an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder viewHolder = null;
		// Rows are recycled. A view is inflated, and its two text views cached in a
		// ProjectViewHolder tag, only when no convertView is supplied.
		if (null == convertView) {
			convertView = activity.inflater.inflate(R.layout.project_list_item, null);
			viewHolder = new ProjectViewHolder(activity);
			viewHolder.title = (TextView) convertView.findViewById(R.id.workTitleText);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.workTimeText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProjectViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(activity.projectList.get(position).getPhone());
		viewHolder.subtitle.setText(activity.projectList.get(position).getRemark());
		return convertView;
	}

}
