package zaldero.cn.user.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the sort list picks that order (the row index is the sortType).
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
	final PendingTaskFragment fragment;

	SortItemClickListener(PendingTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectSort(position);
	}
}
