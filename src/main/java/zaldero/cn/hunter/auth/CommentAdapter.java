/*
 * Feeds the fragment's shared comments list into its list view, one inflated row per Candidate.
 * Rows are recycled through a CommentViewHolder2 kept as the view tag. Each bind attaches a fresh
 * CommentClickListener holding that row's position, so a reply tap opens the evaluation screen for
 * the comment the row currently shows.
 */
package zaldero.cn.hunter.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;

class CommentAdapter extends BaseAdapter {
	final CommentListFragment2 fragment;

	CommentAdapter(CommentListFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the fragment's list live; CommentLoadHandler changes it and then calls
		// notifyDataSetChanged, so the count stays in step.
		return fragment.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder2 viewHolder;
		// Only a new row is inflated and searched for its child views; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			viewHolder = new CommentViewHolder2(this);
			convertView = LayoutInflater
					.from(fragment.evaluateActivity)
					.inflate(R.layout.discover_list_comment_activity_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.infoView = (TextView) convertView
					.findViewById(R.id.comment_user_info);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.comment_content);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.text_industry);
			viewHolder.replyButton = (Button) convertView
					.findViewById(R.id.btn_reply);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder2) convertView.getTag();
		}
		Candidate item = fragment.comments.get(position);
		// A new listener is bound on every call because a recycled row may now show a different
		// position.
		viewHolder.replyButton.setOnClickListener(new CommentClickListener(this,position));
		// Candidate fields carry comment data as CommentLoader fills them: district holds the
		// credit text, phone the user name, industry the position name and city the sex label,
		// shown here in parentheses.
		viewHolder.contentView.setText(item.getDistrict());
		viewHolder.nameView.setText(item.getPhone());
		viewHolder.dateView.setText(item.getIndustry());
		viewHolder.infoView.setText("(" + item.getCity() + ")");
		return convertView;
	}
}
