/*
 * Receives the Umeng update result for AboutFragment. Status 0 opens the update dialog, statuses 1
 * to 3 show a toast, and each of these four statuses rewrites the fragment's version line; any
 * other status is ignored.
 */
package zaldero.cn.user.fragment;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import zaldero.cn.util.AppUtils;

class UpdateListener implements UmengUpdateListener {
	final AboutFragment fragment;

	UpdateListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			// Reads context and versionText straight from the fragment, so it must still be
			// attached with its view bound when the result arrives.
			UmengUpdateAgent.showUpdateDialog(fragment.context, updateInfo);
			fragment.versionText.setText("当前版本"+AppUtils.getVersionName(fragment.context));
			break;
		case 1: // has no update
			fragment.showToast("已经是最新版本");
			fragment.versionText.setText("当前版本"+AppUtils.getVersionName(fragment.context));
			break;
		case 2: // no network
			fragment.showToast("没有网络");
			fragment.versionText.setText("当前版本"+AppUtils.getVersionName(fragment.context));
			break;
		case 3: // time out
			fragment.showToast("链接超时");
			fragment.versionText.setText("当前版本"+AppUtils.getVersionName(fragment.context));
			break;
		}
	}
}
