/*
 * Applies a page of viewer records from WhoSeeMeLoadThread to the list. When what is above 0 it is
 * the total count and obj an ArrayList of Address records, which replace items for arg1 1 or 2 and
 * are appended for 3. -1 shows an error text, and 0 clears the list and shows a no-viewers-yet
 * text. Every message hides the footer progress and clears loading.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.common.model.Address;

class WhoSeeMeHandler extends Handler {

	final WhoSeeMeActivity activity;
	
	WhoSeeMeHandler(WhoSeeMeActivity wsmUnit) {
		this.activity = wsmUnit;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		if (msg.what > 0) // 加载到数据，what 为总条数
		{
			ArrayList<Address> posts = (ArrayList<Address>) msg.obj;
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
			// On the last page, for example page 3 with pageSize 3, loadState becomes 4 with the
			// all-loaded footer; page 2 of 3 gives 5 with a load-more footer.
			if (activity.pageSize == activity.page)
			{
				activity.loadState = 4;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("已全部加载");
			} else {
				activity.loadState = 5;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			// The first load is also arg1 3, but on page 1
			if (msg.arg1 == 3 && activity.page > 1) {
				activity.page--;
			}
			activity.loadState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			activity.items.clear();
			activity.adapter.notifyDataSetChanged();
			activity.loadState = 6;
			activity.footerText.setText("暂无猎头浏览过您的简历");
		}
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			activity.listView.onRefreshComplete(true);
			activity.listView.setSelection(0);
		}
		activity.loading = false;
	}
	
}
