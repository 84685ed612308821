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
class FavoriteListHandler extends Handler {

	final FavoriteListActivity activity;

	FavoriteListHandler(FavoriteListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		activity.loading = false;
		// Modes 1 and 2 replace the list and mode 3 appends a page.
		if (msg.what > 0) {
			ArrayList<HotBbsBean> results = (ArrayList<HotBbsBean>) msg.obj;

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
			// Fewer than 10, the page size the loader requests, marks the end (state 4). A full
			// page of 10 keeps state 5.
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
			// An error also clears the items already shown, unless it is a later page (mode 3); then
			// the failed page is asked for again on the next load-more.
			if (msg.arg1 != 3) activity.items.clear();
			else activity.page--;
			activity.adapter.notifyDataSetChanged();
			activity.scrollState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			// An empty reply clears the list, unless it is a later page (mode 3): that only marks the end.
			if (msg.arg1 != 3) activity.items.clear();
			activity.scrollState = 6;
			activity.footerText.setText(msg.arg1 != 3 ? "暂无人点赞" : "已全部加载");
			activity.adapter.notifyDataSetChanged();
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
