/*
 * Applies a CommentLoadThread result to CommentListFragment on the handler's thread. what gives
 * the outcome (the total count when comments arrived), and arg1 gives the action code that started
 * the load. The handler updates state and footer text, hides the progress bar, closes a refresh,
 * and clears loading for every outcome.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class CommentListHandler extends Handler {
	final CommentListFragment fragment;
	
	CommentListHandler(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message paramMessage) {
		// what > 0: comments loaded, -1: error text, 0: no comments
		if (paramMessage.what > 0) {
			ArrayList localArrayList = (ArrayList) paramMessage.obj;
			// Actions 1 and 2 replace the list; action 3 appends a page.
			switch (paramMessage.arg1) {
			case 1:
			case 2:
				fragment.items.clear();
				fragment.items.addAll(localArrayList);
				break;
			case 3:
				fragment.items.addAll(localArrayList);
				break;
			}
			// The last page is reached when pageNo equals pageCount; e.g. with pageCount 3,
			// loading page 3 sets state 4 and load-more stops.
			if (fragment.pageCount == fragment.pageNo) {
				fragment.state = 4;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("已全部加载");
			} else {
				fragment.state = 5;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("加载更多");
			}
		} else if (paramMessage.what == -1) {
			fragment.state = 5;
			if (paramMessage.arg1 == 3) {
				// A failed next-page load undoes the advance made in onScrollStateChanged, so a
				// retry asks for the same page.
				fragment.pageNo--;
			}
			fragment.footerText.setText(paramMessage.obj.toString());
		} else if (paramMessage.what == 0) {
			fragment.items.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.state = 6;
			fragment.footerText.setText("暂无评价信息");
		}
		fragment.footerProgress.setVisibility(View.GONE);
		// Only a pull refresh closes the refresh header and scrolls back to the top.
		if(paramMessage.arg1 == 2){
			fragment.listView.onRefreshComplete(true);
		fragment.listView.setSelection(0);
		}
		fragment.loading = false;
	}
}
