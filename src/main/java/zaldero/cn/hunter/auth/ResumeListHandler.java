/*
 * Applies one ResumeListLoader result to the fragment's items, loadState and footer on the main
 * thread, then refreshes the adapter and clears loading.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import zaldero.cn.common.model.JobPreference;

/**
 * Result of ResumeListLoader: what above 0 delivers a page (arg1 1 replaces, 3 appends), -1
 * carries an error text, 0 means no data.
 */
class ResumeListHandler extends Handler {
	final RecommendedResumeFragment f;

	ResumeListHandler(RecommendedResumeFragment f) {
		this.f = f;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			ArrayList<JobPreference> items = (ArrayList<JobPreference>) msg.obj;
			if (msg.arg1 == 1)
				f.items.clear();
			f.items.addAll(items);
			// With totalPages 3, reaching pageNo 3 marks everything loaded; below that the footer
			// offers more.
			if (f.totalPages <= f.pageNo) {
				f.loadState = 4;
				f.footerText.setText("已全部加载");
			} else {
				f.loadState = 5;
				f.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// A failed next page undoes the increment made before the request, so the next
				// scroll asks for the same page again.
				f.pageNo--;
			}
			f.loadState = 5;
			f.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			f.items.clear();
			f.loadState = 6;
			f.footerText.setText("暂无数据");
		}
		f.adapter.notifyDataSetChanged();
		f.footerProgress.setVisibility(View.GONE);
		f.loading = false;
	}
}
