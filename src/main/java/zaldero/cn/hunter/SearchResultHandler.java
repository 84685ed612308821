/*
 * Applies SearchThread's results to the list on the handler's thread. A positive what carries rows
 * that replace the list in modes 1 and 2 or are appended in mode 3, with the mode taken from arg1.
 * A what of -1 carries an error text, and 0 means no results. Mode 2 also ends the refresh and
 * scrolls to the top.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SearchResultHandler extends Handler {
	final NotableSearchListActivity activity;

	SearchResultHandler(NotableSearchListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		this.activity.isLoading = false;
		if (message.what > 0) {
			ArrayList list = (ArrayList) message.obj;
			switch (message.arg1) {
			case 1:
			case 2:
				this.activity.resultList.clear();
				this.activity.resultList.addAll(list);
				break;
			case 3:
				this.activity.resultList.addAll(list);
			}
			// When the current page equals totalPages, the footer reports that everything is
			// loaded; otherwise it offers to load more.
			if (this.activity.totalPages == this.activity.currentPage) {
				this.activity.footerState = 4;
				this.activity.adapter.notifyDataSetChanged();
				this.activity.footerText.setText("已全部加载");
			} else {
				this.activity.footerState = 5;
				this.activity.adapter.notifyDataSetChanged();
				this.activity.footerText.setText("加载更多");
			}
		}else if (message.what == -1) {
			// A failed append (arg1 3) undoes one step of currentPage.
			if (message.arg1 == 3) {
				this.activity.currentPage--;
			}
			this.activity.footerState = 5;
			this.activity.footerText.setText(message.obj.toString());
		}else if (message.what == 0) {
			this.activity.footerState = 6;
			this.activity.footerText.setText("暂无搜索结果");
		}
		
		this.activity.progressBar.setVisibility(8);
		if (message.arg1 == 2) {
			this.activity.listView.onRefreshComplete(true);
			this.activity.listView.setSelection(0);
		}
		this.activity.isLoading = false;
	}
}
