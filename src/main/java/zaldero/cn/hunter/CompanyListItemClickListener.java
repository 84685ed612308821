/*
 * Opens PublishPosActivity for the tapped company row.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import zaldero.cn.common.model.ResumeDetail;

class CompanyListItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyListActivity activity;
	
	CompanyListItemClickListener(CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
			Intent intent = new Intent(activity.context, PublishPosActivity.class);
			// CompanyListLoadThread stores the company id in ResumeDetail's name field, so
			// getName() yields the id passed as companyId.
			intent.putExtra("companyId", ((ResumeDetail) activity.companies.get(position)).getName());
			activity.startActivity(intent);
	}

}
