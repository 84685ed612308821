/*
 * Feeds the education list view directly from the activity's items list, so count and items follow
 * that list and changes appear only after notifyDataSetChanged. Rows are inflated once, and each
 * keeps an EduViewHolder in its tag for reuse.
 */
package zaldero.cn.user.ui;

import zaldero.cn.R;

class EduListAdapter extends android.widget.BaseAdapter {

	final EduBackgroundActivity activity;

	EduListAdapter(EduBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items are added or removed.
		return position;
	}

	@Override
	public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		EduViewHolder eduViewHolder;

		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.profile_background_line_item, null);

			eduViewHolder = new EduViewHolder(activity);
			eduViewHolder.schoolView = (android.widget.TextView) convertView.findViewById(R.id.school);
			eduViewHolder.majorView = (android.widget.TextView) convertView.findViewById(R.id.major);
			eduViewHolder.periodView = (android.widget.TextView) convertView.findViewById(R.id.period);
			eduViewHolder.degreeView = (android.widget.TextView) convertView.findViewById(R.id.degree);
			convertView.setTag(eduViewHolder);

		} else {
			eduViewHolder = (EduViewHolder) convertView.getTag();
		}

		eduViewHolder.degreeView.setVisibility(android.view.View.VISIBLE);

		// School, major, period and degree come from type, unit, note and remark. EduListLoadTask
		// fills these from schoolName, major, the built period string and degreeStr.
		eduViewHolder.schoolView.setText(activity.items.get(position).getType());
		eduViewHolder.majorView.setText(activity.items.get(position).getUnit());
		eduViewHolder.periodView.setText(activity.items.get(position).getNote());
		eduViewHolder.degreeView.setText(activity.items.get(position).getRemark());

		return convertView;
	}
}
