/*
 * Applies a CommentLoadThread result to CommentListFragment on the main thread by updating items,
 * listState and the footer text. Success replaces items for modes 1 and 2 and appends them for
 * mode 3, while an error keeps the current items. It clears loading at the end so the next load
 * may start.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.common.model.Candidate;

class CommentResultHandler extends Handler {
	final CommentListFragment fragment;

	CommentResultHandler(CommentListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			@SuppressWarnings("unchecked")
			ArrayList<Candidate> objs = (ArrayList<Candidate>) msg.obj;
			switch (msg.arg1) {
			case 1:
			case 2:
				fragment.items.clear();
				fragment.items.addAll(objs);
				break;
			case 3:
				fragment.items.addAll(objs);
				break;
			}
			// Last page when pageCount equals pageNo: once page 3 of a pageCount of 3 is in,
			// listState becomes 4 and scrolling triggers no more loads.
			if (fragment.pageCount == fragment.pageNo) {
				fragment.listState = 4;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("已全部加载");
			} else {
				fragment.listState = 5;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("加载更多");
			}

		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// A failed load-more undoes the increment made by the scroll handler, so the same
				// page is retried next time.
				fragment.pageNo--;
			}
			// State 5 keeps load-more enabled after an error.
			fragment.listState = 5;
			fragment.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			fragment.items.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.listState = 6;
			fragment.footerText.setText("暂无评价信息");
		}
		fragment.footerProgress.setVisibility(View.GONE);
		// Only a pull-to-refresh (mode 2) ends the refresh header and scrolls back to the top.
		if (msg.arg1 == 2) {
			fragment.listView.onRefreshComplete(true);
			fragment.listView.setSelection(0);
		}
		// Cleared last, for every outcome, so that onScrollStateChanged may start the next page.
		fragment.loading = false;
	}
}
