package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * Result of LoadPostPageThread, as ApplyResultHandler for the applications list: arg1 2 (refresh)
 * replaces the rows, 3 appends them; scrollState 4 stops paging, 5 allows the next page, 6 is
 * the empty list.
 */
class SearchPostHandler extends Handler {

	final SearchPostListActivity activity;

	SearchPostHandler(SearchPostListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (msg.what > 0) {
			ArrayList result = (ArrayList) msg.obj;
			if (msg.arg1 == 2) {
				activity.postList.clear();
			}
			activity.postList.addAll(result);
			if (activity.prevItemCount == activity.pageIndex) {
				activity.scrollState = 4;
				activity.footerText.setText("已全部加载");
			} else {
				activity.scrollState = 5;
				activity.footerText.setText("加载更多");
			}
			activity.postAdapter.notifyDataSetChanged();
		} else if (msg.what == -1) {
			// The first load is also arg1 3, but on page 1
			if (msg.arg1 == 3 && activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			activity.scrollState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			activity.postList.clear();
			activity.postAdapter.notifyDataSetChanged();
			activity.scrollState = 6;
			activity.footerText.setText("暂无符合条件的职位");
		}
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			activity.listView.onRefreshComplete(true);
			activity.listView.setSelection(0);
		}
		activity.loading = false;
	}
}
