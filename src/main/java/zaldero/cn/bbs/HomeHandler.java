/*
 * Ends the pull-down and the loading indicator for every home-load message. It shows a failure
 * toast for what 0 if the fragment is still added, and rebuilds the views for what 2.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;

class HomeHandler extends Handler {

	final BbsHomeFragment fragment;

	HomeHandler(BbsHomeFragment frag) {
		fragment = frag;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.scrollView.finishRefresh();
		fragment.dismissLoading();
		switch (msg.what) {
		case 0:
			if (fragment.isAdded()) {
				fragment.showToast(fragment.getString(R.string.load_fail));
			}
			break;
		case 2:
			fragment.refreshViews();
			break;
		}
	}
}
