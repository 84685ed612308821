/*
 * Applies the outcome of a background list load to ApplyActivity on this handler's thread. A
 * positive what brings an ArrayList of rows in obj, -1 brings an error message and 0 means the
 * user has no applications. arg1 is the request type: 1 and 2 replace the list, 3 appends, and 2
 * also ends a pull-to-refresh and scrolls to the top. Every path hides the footer spinner and
 * clears activity.loading, so another load may start.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class ApplyResultHandler extends Handler {
final ApplyActivity activity;

ApplyResultHandler(ApplyActivity activity) {
    this.activity = activity;
}

	@Override
	public void handleMessage(Message msg) {
		
		activity.dismissLoading();
		if(msg.what>0) {
			@SuppressWarnings("unchecked")
			ArrayList result = (ArrayList)msg.obj;
			switch(msg.arg1) {
				case 1:
					activity.items.clear();
					activity.items.addAll(result);
					break;
				case 2:
					activity.items.clear();
					activity.items.addAll(result);
					break;
				case 3:
					activity.items.addAll(result);
					break;
			}
			
			// The footer becomes state 4 with the all-loaded text when prevPosition equals pageNo.
			// Otherwise it becomes state 5 with the load-more text.
			if(activity.prevPosition == activity.pageNo) {
				activity.loadState = 4;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("已全部加载");
			} else {
				activity.loadState = 5;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("加载更多");
			}
		} else if(msg.what==-1) {
			// A failed next page steps pageNo back, so the next scroll asks for it again. The first
			// load is also type 3, on page 1, which stays.
			if(msg.arg1==3 && activity.pageNo>1) {
				activity.pageNo--;
			}
			activity.loadState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if(msg.what == 0) {
			// An empty result also clears rows left from earlier loads, so the list shows only the
			// no-applications message.
			activity.items.clear();
			activity.adapter.notifyDataSetChanged();
			activity.loadState = 6;
			activity.footerText.setText("您还没申请过哦");
		}
		
		activity.footerProgress.setVisibility(View.GONE);
		if(msg.arg1==2) {
			activity.listView.onRefreshComplete(true);
			activity.listView.setSelection(0);
		}
		activity.loading = false;
	}
}
