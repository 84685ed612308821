/*
 * Turns numbered result messages from block-list loading and from join or leave requests into UI
 * changes on AddBlockActivity, running on the looper of the thread that created it. Every message
 * first hides the loading dialog. Codes 0 to 2 drive the list and its footer. Codes 3 and 6 set
 * the is_attentioned flag of the bean at the list position in message.obj and write "1" to setting
 * 20. The remaining codes only show a toast.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.util.PrefsHelper;

/**
 * Holds its activity for the handler's whole life and reaches into its package-visible fields
 * (footerView, dataList, adapter, context) directly.
 */
class AddBlockHandler extends Handler {
	
	final AddBlockActivity activity;
	
	AddBlockHandler(AddBlockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		// Runs before the switch so every outcome, failures and unknown codes included, clears the
		// dialog.
		activity.hideLoading();
		
		switch (message.what) {
		
		// list load failed
		case 0:
			activity.showToast(activity.getString(R.string.no_info));
			activity.footerView.setVisibility(View.GONE);
			break;
		
		// nothing more to load
		case 1:
			activity.footerView.setVisibility(View.GONE);
			break;
		
		// list loaded
		case 2:
			activity.appendItems(message.getData());
			break;
			
		// joined a block; message.obj holds the list position
		case 3:
			activity.showToast(activity.getString(R.string.join_block_success));
			// The same write happens on leave (case 6), so setting 20 reads "1" after any
			// successful membership change.
			PrefsHelper.setSettingValue(activity.context, 20, "1");
			// A null or non-Integer obj, or a position outside dataList, throws and is swallowed;
			// the toast and setting still apply but the row keeps its old state.
			try {
				((ZhiyouBlockBean) activity.dataList.get((Integer)message.obj)).setIs_attentioned("1");
				activity.adapter.notifyDataSetChanged();
			} catch (Exception e) {}
			break;
			
		case 4:
			activity.showToast(activity.getString(R.string.join_block_failure));
			break;
			
		case 5:
			activity.showToast(activity.getString(R.string.not_login_now));
			break;
			
		// left a block; message.obj holds the list position
		case 6:
			activity.showToast(activity.getString(R.string.quit_block_success));
			PrefsHelper.setSettingValue(activity.context, 20, "1");
			try {
				((ZhiyouBlockBean) activity.dataList.get((Integer)message.obj)).setIs_attentioned("0");
				activity.adapter.notifyDataSetChanged();
			} catch (Exception e) {}
			break;
			
		case 7:
			activity.showToast(activity.getString(R.string.quit_block_failure));
			break;
			
		}
		
	}
	
}
