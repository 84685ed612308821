/*
 * Applies loaded posts to the detail screen's list. When what is above 0, obj is an ArrayList that
 * replaces items for arg1 1 or 2 and is appended for arg1 3. -1 puts msg.obj in the footer and 0
 * shows a no-other-positions text. loadState becomes 4, 5 or 6 in those three cases.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class WhoSeeMeDetailListHandler extends Handler {

	final WhoSeeMeDetailActivity activity;
	
	WhoSeeMeDetailListHandler(WhoSeeMeDetailActivity wsmdUnit) {
		this.activity = wsmdUnit;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		activity.loading = false;
		if (msg.what > 0) // 加载到数据
		{
			ArrayList posts = (ArrayList) msg.obj;
			switch (msg.arg1) {
			case 1: // 第一次刷新
			case 2: // 手动刷新
				activity.items.clear();
				activity.items.addAll(posts);
				break;
			case 3: // 下滑刷新
				activity.items.addAll(posts);
				break;
			}
			// The hunter's posts come all at once (not paged), so nothing more is to load.
			activity.loadState = 4;
			activity.adapter.notifyDataSetChanged();
			activity.footerText.setText("已全部加载");
		} else if (msg.what == -1) {
			activity.loadState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			activity.loadState = 6;
			activity.footerText.setText("暂无其他职位信息");
		}
		activity.footerProgress.setVisibility(View.GONE);
		// arg1 2 marks a pull refresh, so the pull view is completed and the list is scrolled back
		// to the top.
		if (msg.arg1 == 2) {
			activity.listView.onRefreshComplete(true);
			activity.listView.setSelection(0);
		}
		activity.loading = false;
	}
}
