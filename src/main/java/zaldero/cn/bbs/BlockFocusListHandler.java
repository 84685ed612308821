/*
 * Applies each result of BlockFocusLoadThread to BlockFocusListActivity on the UI thread, updating
 * its items, scroll state, footer text and pull-to-refresh view.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.bbs.bean.ZhiyouBlockBean;

/**
 * 
 * 加载更多的Handler
 * 
 */
class BlockFocusListHandler extends Handler {

	final BlockFocusListActivity activity;

	BlockFocusListHandler(BlockFocusListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.dismissProgress();
		activity.loading = false;
		// msg.what is the number of blocks loaded, -1 for an error with its text in obj, or 0 for
		// an empty page; arg1 is the load mode.
		if (msg.what > 0) {
			@SuppressWarnings("unchecked")
			ArrayList<ZhiyouBlockBean> results = (ArrayList<ZhiyouBlockBean>) msg.obj;

			// Modes 1 and 2 replace the list; mode 3 appends a later page.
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
			// 100 is the page size the loader asks for, so a short page means the end: 40 results
			// give state 4 and "已全部加载", while 100 give state 5.
			if (results.size() < 100) {
				activity.scrollState = 4;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("已全部加载");
			} else {
				activity.scrollState = 5;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("加载更多");
			}

		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// The page counter is stepped back so the failed page is asked for again.
				activity.page--;
			}
			activity.adapter.notifyDataSetChanged();
			activity.scrollState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			if (msg.arg1 != 3) activity.items.clear();
			activity.scrollState = 6;
			activity.footerText.setText(msg.arg1 != 3 ? "暂无关注板块" : "已全部加载");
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
