/*
 * Adapter that shows the fragment's posts list, one row per PersonalInfo, reusing row views
 * through a view holder. Row text comes from fields that PostLoadThread fills: hometown holds the
 * position name, religion the place, and language the salary text.
 */
package zaldero.cn.user.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;

class PostFilterAdapter extends BaseAdapter {
	final OtherPostFragment fragment;
	private LayoutInflater inflater;

	public PostFilterAdapter(OtherPostFragment otherpostfragment, Context context) {
		super();
		fragment = otherpostfragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the fragment's list directly, so notifyDataSetChanged must follow every change to
		// it.
		return fragment.posts.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostFilterViewHolder holder;
		// A new row is inflated, and its three text views are looked up once and kept in the
		// holder stored as the view tag; a recycled row gets them back from the tag.
		if(convertView == null) {
			holder = new PostFilterViewHolder(this);
			convertView = inflater.inflate(R.layout.post_list_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.listContent);
			holder.placeView = (TextView)convertView.findViewById(R.id.jobPlace);
			holder.salaryView = (TextView)convertView.findViewById(2131165751);
			convertView.setTag(holder);
		} else {
			holder = (PostFilterViewHolder)convertView.getTag();
		}
		holder.titleView.setText(((PersonalInfo)fragment.posts.get(position)).getHometown());
		holder.placeView.setText(((PersonalInfo)fragment.posts.get(position)).getReligion());
		holder.salaryView.setText(((PersonalInfo)fragment.posts.get(position)).getLanguage());
		return convertView;
	}
}
