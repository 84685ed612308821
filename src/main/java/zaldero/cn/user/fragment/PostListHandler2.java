/*
 * Applies a PostLoadThread2 reply to PostListFragment on the handler's thread. arg1 carries the
 * load mode, and what carries the post count, or -1 for an error.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class PostListHandler2 extends Handler {
	PostListHandler2(PostListFragment fragment) {
		this.fragment = fragment;
	}

	final PostListFragment fragment;
	public void handleMessage(Message msg) {
		this.fragment.dismissLoading();
		this.fragment.loading = false;
		if (msg.what >= 0) {
			ArrayList posts_temp = (ArrayList) msg.obj;
			// Modes 1 (initial) and 2 (refresh) replace the list; mode 3 (load more) appends to
			// it.
			switch (msg.arg1) {
			default:
				break;
			case 1:
			case 2:
				this.fragment.posts.clear();
				this.fragment.posts.addAll(posts_temp);
				break;
			case 3:
				this.fragment.posts.addAll(posts_temp);
			}

			// /hunter sends no pages (PostLoadThread2 sends no page number), so one reply holds every
			// post and the list is always fully loaded.
			this.fragment.listState = 4;
			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.footerText.setText("已全部加载");
		} else if (msg.what == -1) {
			this.fragment.listState = 5;
			this.fragment.footerText.setText("载入错误...");
		}
		// This check runs after either branch, so an empty list overrides state 4 or 5 with 6.
		if (this.fragment.posts.size() == 0) {
			this.fragment.listState = 6;
			this.fragment.footerText.setText("暂无数据");
		}
		this.fragment.footerProgress.setVisibility(View.GONE);
		// Only a pull-to-refresh reply closes the refresh header and scrolls back to the top.
		if (msg.arg1 == 2) {
			this.fragment.listView.onRefreshComplete(true);
			this.fragment.listView.setSelection(0);
		}
		this.fragment.loading = false;
	}
}
