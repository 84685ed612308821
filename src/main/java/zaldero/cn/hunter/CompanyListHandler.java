/*
 * Applies CompanyListLoadThread's reply on the UI thread. Progress is dismissed first for every
 * message. Codes 1 to 3 show the attached text as an error, and code 0 appends the loaded
 * companies and refreshes the list.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import zaldero.cn.common.model.ResumeDetail;

class CompanyListHandler extends Handler {
	
	final CompanyListActivity activity;
	
	CompanyListHandler(CompanyListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		
		activity.dismissProgress();
		switch (msg.what) {
			case 1:
			case 2:
			case 3:
				activity.showError(msg.obj.toString());
				break;
			case 0:
				ArrayList<ResumeDetail> companies = (ArrayList<ResumeDetail>) msg.obj;
				activity.companies.addAll(companies);
				activity.adapter.notifyDataSetChanged();
				break;
		}
	}
}
