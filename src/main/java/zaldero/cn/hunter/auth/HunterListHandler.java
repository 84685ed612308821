/*
 * Applies HunterPageLoader results to HunterListFragment on this handler's thread. what is the row
 * count, -1 for an error with text in obj, or 0 for no rows; arg1 is the request type. Every
 * message then hides the footer progress, completes a pull-to-refresh when arg1 is 2, and clears
 * loading.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class HunterListHandler extends Handler {

	final HunterListFragment fragment;

	HunterListHandler(HunterListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			ArrayList values = (ArrayList) msg.obj;
			switch (msg.arg1) {
			case 1:
			case 2:
				fragment.hunters.clear();
				fragment.hunters.addAll(values);
				break;
			case 3:
				fragment.hunters.addAll(values);
				break;
			}
			// a full page (12, HunterPageLoader's page size) may have more behind it
			fragment.loadState = values.size() < 12 ? 4 : 5;
			// 更新列表
			fragment.adapter.notifyDataSetChanged();
			fragment.footerText.setText(fragment.loadState == 4 ? "已全部加载" : "加载更多");
		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// A failed append steps page back, so the next scroll asks for the same page
				// again.
				fragment.page--;
			}
			fragment.loadState = 5;
			if (msg.obj != null)
				fragment.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			// Only a first load or a refresh clears the list. An empty append keeps the existing
			// rows and marks them all loaded; for example, an empty page after 24 rows gives state
			// 4, while an empty refresh gives state 6.
			if (msg.arg1 == 1 || msg.arg1 == 2) {
				fragment.hunters.clear();
				fragment.adapter.notifyDataSetChanged();
			}
			if (fragment.hunters.isEmpty()) {
				fragment.loadState = 6;
				fragment.footerText.setText("暂无数据");
			} else {
				fragment.loadState = 4;
				fragment.footerText.setText("已全部加载");
			}
		}

		// 隐藏分页加载等待按钮
		fragment.footerProgress.setVisibility(View.GONE);
		// 下拉刷新
		if (msg.arg1 == 2) {
			fragment.listView.onRefreshComplete(true);
			fragment.listView.setSelection(0);
		}
		// 设置空闲状态
		fragment.loading = false;
	}

}
