/*
 * Binds the CandidateFragment's comments list to rows showing the phone, industry, salary and job
 * title fields, plus age and gender ratings. Each row shows one of two buttons depending on the
 * candidate's experience value. Both buttons lead to a PublicChoiceListener that opens the confirm
 * dialog for that row. Row views are cached in an EvaluateViewHolder kept as the view tag.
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
import zaldero.cn.widget.ColoredRatingBar;

class EvaluateAdapter extends BaseAdapter {
	final CandidateFragment fragment;

	EvaluateAdapter(CandidateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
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
		EvaluateViewHolder viewHolder;
		// Only a new row is inflated and searched for child views; recycled rows reuse the holder
		// in their tag.
		if (convertView == null) {
			viewHolder = new EvaluateViewHolder(this);
			convertView = LayoutInflater.from(fragment.activity).inflate(
					R.layout.candidate_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.text_name);
			viewHolder.industryView = (TextView) convertView
					.findViewById(R.id.text_industry);
			viewHolder.publicButton = (Button) convertView
					.findViewById(R.id.btn_public);
			viewHolder.ageRatingBar = (ColoredRatingBar) convertView
					.findViewById(R.id.crb_age);
			viewHolder.genderRatingBar = (ColoredRatingBar) convertView
					.findViewById(R.id.crb_gender);
			viewHolder.salaryView = (TextView) convertView
					.findViewById(R.id.text_salary);
			viewHolder.privateButton = (Button) convertView
					.findViewById(R.id.btn_private);
			viewHolder.jobTitleView = (TextView) convertView
					.findViewById(R.id.text_jobtitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EvaluateViewHolder) convertView.getTag();
		}
		Candidate item = fragment.comments.get(position);
		// Exactly one of the two buttons is visible: experience 0 shows the private button, and
		// any other value shows the public one.
		if (item.getExperience() == 0) {
			viewHolder.privateButton.setVisibility(View.VISIBLE);
			viewHolder.publicButton.setVisibility(View.GONE);
		} else {
			viewHolder.privateButton.setVisibility(View.GONE);
			viewHolder.publicButton.setVisibility(View.VISIBLE);
		}
		// Both buttons get the same listener type, which tells them apart by view id; new
		// instances are bound each time because recycled rows change position.
		viewHolder.publicButton.setOnClickListener(new PublicChoiceListener(
				this, position));
		viewHolder.privateButton.setOnClickListener(new PublicChoiceListener(
				this, position));
		// The name view shows the phone field, as in CommentAdapter.
		viewHolder.nameView.setText(item.getPhone());
		viewHolder.industryView.setText(item.getIndustry());
		// The age and gender values go directly onto the colored rating bars.
		viewHolder.ageRatingBar.setRating(item.getAge());
		viewHolder.genderRatingBar.setRating(item.getGender());
		viewHolder.salaryView.setText(item.getSalary());
		viewHolder.jobTitleView.setText(item.getJobTitle());
		return convertView;
	}
}
