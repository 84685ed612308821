/*
 * Applies results from ReplyListLoader on the UI thread. msg.what is the reply count, 0 for none
 * or -1 for an error with its text in obj, and arg1 is the load type. It updates the shared reply
 * list, loadState and the footer.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.bbs.bean.BbsReplyList;

/**
 * Handler类，用于界面同步
 */
class MoreReplyHandler extends Handler {

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		activity.loading = false;
		ArrayList<BbsReplyList> newReplies = null;
		// Types 1, 2 and 5 replace the list and type 3 appends a page. Any other type leaves the
		// list as it is but still updates the footer.
		if (msg.what > 0) {
			newReplies = (ArrayList<BbsReplyList>) msg.obj;
			switch (msg.arg1) {
			case 1:
				activity.replies.clear();
				activity.replies.addAll(newReplies);
				break;
			case 2:
				activity.replies.clear();
				activity.replies.addAll(newReplies);
				break;
			case 3:
				activity.replies.addAll(newReplies);
				break;
			case 5:
				activity.replies.clear();
				activity.replies.addAll(newReplies);
			default:
				break;
			}

			// A short page means the last page. With pageSize 10, 7 replies set loadState 4 ("all
			// loaded"), and 10 replies set loadState 5 ("load more").
			if (newReplies.size() < activity.pageSize) {
				activity.loadState = 4;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("已全部加载");
			} else {
				activity.loadState = 5;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			activity.replies.clear();
			activity.adapter.notifyDataSetChanged();
			activity.loadState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			// Zero results on page 1 means no replies at all (loadState 6). On a later page it
			// only means the end was reached (loadState 4).
			if (activity.page == 1) {
				activity.replies.clear();
				activity.loadState = 6;
				activity.footerText.setText("暂无回复");
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.loadState = 4;
				activity.footerText.setText("已全部加载");
				activity.adapter.notifyDataSetChanged();
			}
		}

		activity.footerProgress.setVisibility(View.GONE);

		// Type 2 is a pull-to-refresh, so the refresh header is closed and the list scrolls back
		// to the top.
		if (msg.arg1 == 2) {
			activity.listView.onRefreshComplete(true);
			activity.listView.setSelection(0);
		}
		activity.loading = false;
	}

	MoreReplyHandler(BBsMoreReplyActivity activity) {
		this.activity = activity;
	}

	final BBsMoreReplyActivity activity;
}
