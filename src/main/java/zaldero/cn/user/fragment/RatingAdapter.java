/*
 * List adapter for CommentListFragment2 that draws each entry of the host's items list, cast to
 * Candidate, as a rating row with two rating bars and four text fields. It reads the live list on
 * every call, so the host has to call notifyDataSetChanged after changing items.
 */
package zaldero.cn.user.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;
import zaldero.cn.widget.ColoredRatingBar;

class RatingAdapter extends BaseAdapter {
	RatingAdapter(CommentListFragment2 commentListFragment2) {
		this.host = commentListFragment2;
	}

	final CommentListFragment2 host;
	public int getCount() {
		return this.host.items.size();
	}

	public Object getItem(int position) {
		return this.host.items.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids, so an id does not stay with its item when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		// A row is inflated only when there is none to recycle. Its views are looked up once and
		// kept in a ViewHolder2 stored as the row's tag, so recycled rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder2(this);
			convertView = LayoutInflater.from(this.host.activity).inflate(R.layout.resume_rating_row, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.rating_1_tv_name);
			holder.attitudeBar = (ColoredRatingBar) convertView.findViewById(R.id.rating_1_ratingbar_attitude);
			holder.serviceBar = (ColoredRatingBar) convertView.findViewById(R.id.rating_1_ratingBar_service);
			holder.tagView = (TextView) convertView.findViewById(R.id.rating_1_tv_tag);
			holder.jobView = (TextView) convertView.findViewById(R.id.rating_1_ratingTV_job);
			holder.placeView = (TextView) convertView.findViewById(R.id.rating_1_ratingTV_place);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		Candidate candidate = (Candidate) this.host.items.get(position);
		// All six views are set on every bind, so a recycled row shows nothing left over from its
		// previous item.
		holder.attitudeBar.setRating(candidate.getAge());
		holder.serviceBar.setRating(candidate.getGender());
		holder.nameView.setText(candidate.getPhone());
		holder.tagView.setText(candidate.getDistrict());
		holder.jobView.setText(candidate.getIndustry());
		holder.placeView.setText(candidate.getSalary());
		return convertView;
	}
}
