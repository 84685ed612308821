/*
 * Feeds the comment list from the fragment's shared items list, which CommentResultHandler fills
 * with Candidate objects built by CommentLoadThread. Each row is inflated once and its views are
 * cached in a CommentViewHolder kept as the row's tag. A recycled row therefore only rebinds its
 * text and gets a fresh click listener.
 */
package zaldero.cn.user.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;

class CommentAdapter extends BaseAdapter {
	final CommentListFragment fragment;

	CommentAdapter(CommentListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the live list, so the result handler must call notifyDataSetChanged after every
		// change to items.
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		if (convertView == null) {
			// New row: inflate it and cache its views once, storing the holder as the tag so the
			// else branch can reuse it.
			viewHolder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(fragment.activity11).inflate(
					R.layout.user_center_evaluate_general, null);
			viewHolder.positionText = ((TextView) convertView
					.findViewById(R.id.jobEvalu_position));// 岗位名称
			viewHolder.salaryText = ((TextView) convertView
					.findViewById(R.id.jobEvalu_payitem)); // 岗位薪资
			viewHolder.companyText = ((TextView) convertView
					.findViewById(R.id.jobEvalu_companyName)); // 公司名称
			viewHolder.userNameText = ((TextView) convertView
					.findViewById(R.id.jobEvalu_usernameitem));// 用户姓名
			viewHolder.viewButton = ((Button) convertView
					.findViewById(R.id.btneval_details));
			convertView.setTag(viewHolder);
		} else {
			// Rows are only created in the branch above, so a recycled row's tag always holds a
			// holder.
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		Candidate user = (Candidate) fragment.items.get(position);
		// A new listener is bound on every call because a recycled button would otherwise still
		// point at its old position.
		viewHolder.viewButton
				.setOnClickListener(new CommentItemClickListener(this, position));
		// CommentLoadThread packs comment fields into Candidate under other names: the salary
		// range sits in avatar, the position name in industry, the user name in phone and the
		// company name in intro.
		viewHolder.salaryText.setText(user.getAvatar());
		viewHolder.positionText.setText(user.getIndustry());
		viewHolder.userNameText.setText(user.getPhone());
		viewHolder.companyText.setText(user.getIntro());
		return convertView;
	}
}
