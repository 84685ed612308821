/*
 * Applies the outcome of one records load on the main thread: what above 0 carries the item list,
 * 0 means no data, -1 carries an error text, and arg1 tells which kind of load asked for it. Every
 * message hides progress and the footer spinner and clears activity.loading, so another load may
 * start.
 */
package zaldero.cn.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * 处理LoadRecordsThread的结果：更新列表和底部状态（loadState 4 已全部加载，5 可加载更多，6 无数据）
 */
class RefreshHandler extends Handler {
	final HistoryRecordActivity activity;

	RefreshHandler(HistoryRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		if (msg.what > 0) {
			List itemList = (List) msg.obj;
			// arg1 3 appends the page; any other load type replaces the list, e.g. a refresh
			// returning 10 items leaves exactly those 10.
			if (msg.arg1 != 3) {
				activity.records.clear();
			}
			activity.records.addAll(itemList);
			// Once page reaches reservedQ, loadState 4 stops further footer loading.
			if (activity.reservedQ == activity.page) {
				activity.loadState = 4;
				activity.footerText.setText("已全部加载");
			} else {
				activity.loadState = 5;
				activity.footerText.setText("加载更多");
			}
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == -1) {
			if (msg.arg1 == 1) {
				activity.records.clear();
				activity.adapter.notifyDataSetChanged();
			} else if (msg.arg1 == 3) {
				activity.page--; // 加载更多失败时回退页码
			}
			activity.loadState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			if (msg.arg1 == 1) {
				activity.records.clear();
				activity.adapter.notifyDataSetChanged();
			}
			activity.loadState = 6;
			activity.footerText.setText("暂无记录");
		}
		activity.footerProgress.setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			activity.listView.onRefreshComplete(true);
			activity.listView.setSelection(0);
		}
		activity.loading = false;
	}
}
