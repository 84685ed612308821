/*
 * Backs the company list with activity.companies and builds each row from the pc_item layout,
 * reusing recycled rows through a view holder.
 */
package zaldero.cn.hunter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import zaldero.cn.R;
import zaldero.cn.common.model.ResumeDetail;

/**
 * Rows of the client company list: each shows the company name, which CompanyListLoadThread keeps
 * in the phone field of a ResumeDetail.
 */
class CompanyListAdapter extends BaseAdapter {
	final CompanyListActivity activity;

	CompanyListAdapter(CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.companies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CompanyViewHolder holder;
		// A recycled row must already carry a CompanyViewHolder as its tag, since the else branch
		// casts it directly.
		if (view == null) {
			view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pc_item, null);
			holder = new CompanyViewHolder(this, view);
		} else {
			holder = (CompanyViewHolder) view.getTag();
		}
		// Each element is cast to ResumeDetail, so companies must hold only that type.
		holder.titleText.setText(((ResumeDetail) activity.companies.get(position)).getPhone());
		return view;
	}
}
