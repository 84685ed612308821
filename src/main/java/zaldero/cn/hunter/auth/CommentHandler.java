/*
 * Applies the result of a paged comment load to a CandidateFragment on this handler's thread. A
 * positive what carries a list that replaces the comments (arg1 1 or 2) or is appended to them
 * (arg1 3); -1 carries an error text; 0 means no comments. Every message then hides the footer
 * progress, finishes a pull-to-refresh when arg1 is 2, and clears the fragment's loading flag.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class CommentHandler extends Handler {

	final CandidateFragment fragment;

	CommentHandler(CandidateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what > 0) {
			ArrayList values = (ArrayList) msg.obj;
			switch (msg.arg1) {
			case 1:
			case 2:
				fragment.comments.clear();
				fragment.comments.addAll(values);
				break;
			case 3:
				fragment.comments.addAll(values);
				break;
			}
			// 当前页为最后分页
			if (fragment.totalPages == fragment.pageNo) {
				// 设置为已加载全部页
				fragment.loadState = 4;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("已全部加载");
			} else {
				// Not the last page, so state 5 is set and the footer offers more.
				fragment.loadState = 5;
				fragment.adapter.notifyDataSetChanged();
				fragment.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			if (msg.arg1 == 3) {
				// A failed append (arg1 3) steps pageNo back, undoing the advance made for that
				// request.
				fragment.pageNo--;
			}
			fragment.loadState = 5;
			fragment.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			fragment.comments.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.loadState = 6;
			fragment.footerText.setText("暂无评价信息");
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
