package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * Applies JobSearchThread's result: what >= 0 is the row count with the positions in obj, -1 an
 * error with its text in obj. Each reply replaces the list; arg1 2 ends a pull refresh.
 */
class JobSearchHandler extends Handler {
	final PendingTaskFragment fragment;

	JobSearchHandler(PendingTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what >= 0) {
			fragment.positions.clear();
			fragment.positions.addAll((ArrayList) msg.obj);
			fragment.adapter.notifyDataSetChanged();
			if (fragment.totalCount == 0) {
				fragment.footerText.setText("暂无职位");
			} else {
				fragment.footerText.setText("共" + fragment.totalCount + "个职位");
			}
		} else {
			fragment.footerText.setText(msg.obj.toString());
		}
		fragment.footerProgress.setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			fragment.listView.onRefreshComplete(msg.what >= 0);
			fragment.listView.setSelection(0);
		}
		fragment.loading = false;
	}
}
