/*
 * Applies a page result posted for HunterCommentFragment: a positive what carries the items,
 * replacing the list for arg1 1 and appending for 3; -1 carries an error shown in the footer; 0
 * clears the list. Every message ends with the progress bar hidden and loading cleared.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class LoadResultHandler extends Handler {
	final HunterCommentFragment f;

	LoadResultHandler(HunterCommentFragment f) {
		this.f = f;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			
			ArrayList<ResumeItem> items = (ArrayList<ResumeItem>) msg.obj;
			switch (msg.arg1) {
			case 1: // first load
				f.items.clear();
				f.items.addAll(items);
				f.adapter.notifyDataSetChanged();
				break;
			case 3: // getMore
				f.items.addAll(items);
				f.adapter.notifyDataSetChanged();
				break;
			}
			
			// Once pageNo reaches totalPages, state 4 stops further scroll loads, e.g. totalPages
			// 3 after page 3 arrives.
			if (f.totalPages == f.pageNo) {
				f.loadState = 4;
				f.adapter.notifyDataSetChanged();
				f.footerText.setText("已全部加载");
			} else {
				f.loadState = 5;
				f.adapter.notifyDataSetChanged();
				f.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// A failed load-more undoes the increment so the next scroll asks for the same
				// page again.
				f.pageNo--;
			}
			f.loadState = 5;
			f.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			f.items.clear();
			f.adapter.notifyDataSetChanged();
			f.loadState = 6;
			f.footerText.setText("暂无数据");
		}
		f.footerProgress.setVisibility(View.GONE);
		f.loading = false;
	}

}
