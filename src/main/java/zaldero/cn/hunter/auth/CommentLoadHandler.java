/*
 * Applies CommentLoader results on the main thread. msg.what is the total item count on success, 0
 * for no data, or -1 for an error whose text is in obj; arg1 carries the load type. Every branch
 * hides the footer progress and clears the loading flag, and a refresh also closes the pull header
 * and scrolls to the top.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.common.model.Candidate;

class CommentLoadHandler extends Handler {
	final CommentListFragment2 fragment;

	CommentLoadHandler(CommentListFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			ArrayList<Candidate> candidates = (ArrayList<Candidate>) msg.obj;
			switch (msg.arg1) {
			// A first load and a refresh replace the list; a next-page load appends.
			case 2:
			case 1:
				fragment.comments.clear();
				fragment.comments.addAll(candidates);
				break;
			case 3:
				fragment.comments.addAll(candidates);
				break;
			}
			// Example: with pageCount 3, page 3 sets state 4 (all loaded), while page 1 or 2 sets
			// state 5 (more to load).
			if (fragment.pageCount == fragment.pageNo) {
				fragment.footerState = 4;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("已全部加载");
			} else {
				fragment.footerState = 5;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// Undoes the increment made in onScrollStateChanged, so the next scroll retries
				// the same page.
				fragment.pageNo--;
			}
			fragment.footerState = 5;
			fragment.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			fragment.comments.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.footerState = 6;
			fragment.footerText.setText("暂无评价信息");
		}

		fragment.footerProgress.setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			fragment.listView.onRefreshComplete(true);
			fragment.listView.setSelection(0);
		}
		fragment.loading = false;
	}
}
