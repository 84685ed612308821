/*
 * Turns result codes from CompanySaveThread and CompanyUpdateThread into UI actions. Codes 1 to 3
 * show msg.obj as an error. Codes 0 (saved) and 4 (updated) return result 101 and close the
 * activity.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

class CompanyEditHandler extends Handler {
	final CompanyEditActivity activity;
	
	CompanyEditHandler(CompanyEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
			case 2:
			case 1:
				activity.showError(msg.obj.toString());
				break;
			case 0:
				activity.setResult(101);
				activity.finish();
				break;
			case 4:
				activity.setResult(101);
				activity.finish();
				break;
		}
	}
}
