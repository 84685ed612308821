/*
 * Applies profile load and save results to HunterProfileFragment on the handler's thread. The
 * loading indicator is dismissed for every message, and the what code then picks the action: 0 and
 * -1 set the form mode and enable or disable the static actionView, 4 caches the saved name,
 * company and job and shows a success toast, and 1, 2, 3 and 5 show an error toast.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.hunter.NotableFragmentActivity;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

class ProfileHandler extends Handler {
	final HunterProfileFragment fragment;
	
ProfileHandler(HunterProfileFragment fragment) {
	this.fragment = fragment;
}

public void handleMessage(Message paramMessage) {
	fragment.dismissLoading();
	// 0: profile loaded, -1: no profile yet, 4: saved; other codes show an error
	switch (paramMessage.what) {
	
	case 0:
		fragment.mode = "update";
		// actionView is static and may not exist yet, so it is checked each time.
		if (NotableFragmentActivity.actionView != null)
			NotableFragmentActivity.actionView.setClickable(true);
		JSONObject localJSONObject = (JSONObject) paramMessage.obj;
		fragment.fillForm(localJSONObject);
		break;
	case -1:
		fragment.mode = "add";
		if (NotableFragmentActivity.actionView != null)
			NotableFragmentActivity.actionView.setClickable(false);
		break;
	case 3:
		fragment.showToast(fragment.getString(R.string.no_internet));
		break;
	case 2:
		fragment.showToast(fragment.getString(R.string.json_parse_error));
		break;
	case 1:
		// Codes 1 and 5 carry the error text in obj.
		fragment.showToast(paramMessage.obj.toString());
		break;
	case 4:
		if (NotableFragmentActivity.actionView != null)
			NotableFragmentActivity.actionView.setClickable(true);
		// Settings 9, 11 and 12 take the saved values from the form, the same keys fillForm writes
		// after a load.
		PrefsHelper.setSettingValue(fragment.getActivity(),
				9, fragment.nameEdit.getText().toString().trim());
		PrefsHelper.setSettingValue(fragment.getActivity(),
				11, fragment.companyEdit.getText().toString().trim());
		PrefsHelper.setSettingValue(fragment.getActivity(),
				12, fragment.currentJobText.getText().toString());
		AppCleaner.makeText(fragment.getActivity(),
				"保存成功", ToastType.SUCCESS).show();
		break;
	case 5:
		fragment.showToast(paramMessage.obj.toString());
		break;
	}
}
}
