/*
 * Binds HunterCommentFragment's list of ResumeItem rows, showing the applicant name, the combined
 * sex/age/company info, the position name, a status text and a formatted date. Views are cached in
 * a ResumeViewHolder kept as the row tag.
 */
package zaldero.cn.hunter.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.util.DateUtils;

public class ResumeAdapter extends BaseAdapter {
	final HunterCommentFragment owner;

	public ResumeAdapter(HunterCommentFragment owner) {
		super();
		this.owner = owner;
	}

	/**
	 * A row counts as unreplied only while its replyState is 0; ReplyTask sets it to 1 or 2.
	 */
	public boolean isUnreplied(int index) {
		return owner.items.get(index).replyState == 0;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResumeViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ResumeViewHolder(owner);
			convertView = LayoutInflater.from(owner.context).inflate(
					R.layout.resume_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.resume_name);
			viewHolder.infoView = (TextView) convertView
					.findViewById(R.id.resume_info);
			viewHolder.positionView = (TextView) convertView
					.findViewById(R.id.resume_result);
			viewHolder.stateView = (TextView) convertView
					.findViewById(R.id.resume_state);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.star_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ResumeViewHolder) convertView.getTag();
		}
		ResumeItem item = owner.items.get(position);
		viewHolder.nameView.setText(item.userName);
		// info is already joined by ResumeLoader, for example 男 | 30岁; here it is wrapped in
		// parentheses.
		viewHolder.infoView.setText("(" + item.info + ")");
		viewHolder.positionView.setText(item.positionName);
		// The fragment maps replyState to display text, so the label follows ReplyTask's update
		// once it calls notifyDataSetChanged.
		viewHolder.stateView.setText(owner.statusText(item.replyState));
		viewHolder.dateView.setText(DateUtils.formatDate(item.createDate));
		return convertView;
	}

}
