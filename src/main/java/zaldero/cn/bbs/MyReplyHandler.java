/*
 * Handles reply-list messages for ZhiyouMyReplyActivity, always dismissing its loading indicator
 * first. What 0 and 2 stop load-more, hide the footer and end the refresh with false, and 0 also
 * shows a failure toast. What 1 passes the data bundle to handleLoadResult, and what 3 and 4 show
 * toasts.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import zaldero.cn.R;

class MyReplyHandler extends Handler {

	final ZhiyouMyReplyActivity activity;

	MyReplyHandler(ZhiyouMyReplyActivity myreply) {
		super();
		activity = myreply;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		switch (msg.what) {

		case 0:
			activity.showToast(activity.getString(R.string.load_fail));
			activity.isLoadingMore = false;
			activity.footerView.setVisibility(View.GONE);
			activity.listView.onRefreshComplete(false);
			break;
		case 1:
			activity.handleLoadResult(msg.getData());
			break;
		case 2:
			activity.isLoadingMore = false;
			activity.footerView.setVisibility(View.GONE);
			activity.listView.onRefreshComplete(false);
			break;

		case 3:
			activity.showToast(activity.getString(2131427481));
			break;
		case 4:
			activity.showToast(activity.getString(R.string.deletefabusuccess));
			try {
				Integer position = (Integer) msg.obj;
				// intValue makes this a removal by index rather than by an equal Integer object; a
				// bad obj or index is ignored.
				activity.items.remove(position.intValue());
				activity.adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			break;
		}
	}

}
