/*
 * Applies each FansLoadThread reply to FansListActivity on the UI thread: it replaces or extends
 * the items, sets the scroll state and footer text, and ends pull-to-refresh. loading is cleared
 * on every reply.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.bbs.bean.HotBbsBean;

/**
 * 
 * 加载更多的Handler
 * 
 */
class FansListHandler extends Handler {

	final FansListActivity activity;

	FansListHandler(FansListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		activity.loading = false;
		// what is the number of users loaded, -1 for an error with its text in obj, or 0 for an
		// empty page; arg1 is the mode.
		if (msg.what > 0) {
			ArrayList<HotBbsBean> results = (ArrayList<HotBbsBean>) msg.obj;

			// Modes 1 and 2 replace the list, mode 3 appends.
			switch (msg.arg1) {
			case 1:
			case 2: {
				activity.items.clear();
				activity.items.addAll(results);
				break;
			}
			case 3: {
				activity.items.addAll(results);
				break;
			}
			}
			// The loader asks for 10 per page, so 7 results mean the end (state 4), while 10 leave
			// load-more on (state 5).
			if (results.size() < 10) {
				activity.scrollState = 4;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("已全部加载");
			} else {
				activity.scrollState = 5;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("加载更多");
			}

		} else if (msg.what == -1) {
			// An error clears the items already shown, except when loading more; then the failed
			// page is asked for again on the next load-more.
			if (msg.arg1 != 3) {
				activity.items.clear();
			} else {
				activity.page--;
			}
			activity.adapter.notifyDataSetChanged();
			activity.scrollState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			// The empty case is judged by the page number, not the mode: an empty first page
			// clears the list and shows "暂无数据".
			if (activity.page == 1) {
				activity.items.clear();
				activity.scrollState = 6;
				activity.footerText.setText("暂无数据");
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.scrollState = 6;
				activity.footerText.setText("已全部加载");
				activity.adapter.notifyDataSetChanged();
			}
		}

		activity.footerProgress.setVisibility(View.GONE);

		if (msg.arg1 == 2) {
			// 下拉刷新
			activity.listView.onRefreshComplete(true);
			activity.listView.setSelection(0);
		}

		activity.loading = false;
	}
}
