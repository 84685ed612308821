/*
 * Applies a PostLoadThread result to the post list on the handler's thread and clears the loading
 * flag.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class PostListHandler extends Handler {
	final OtherPostFragment fragment;

	PostListHandler(OtherPostFragment otherpostfragment) {
		super();
		fragment = otherpostfragment;
	}

	/**
	 * 把加载到的招聘信息添加到列表中
	 */
	@Override
	public void handleMessage(Message msg) {
		fragment.dismissLoading();
		fragment.loading = false;
		// list state: 4 loaded, 5 failed, 6 empty
		if (msg.what >= 0) {
			ArrayList list = (ArrayList) msg.obj;
			switch (msg.arg1) {
			case 1:
			case 2:
				fragment.posts.clear();
				fragment.posts.addAll(list);
				break;
			case 3:
				fragment.posts.addAll(list);
				break;
			}

			fragment.listState = 4;
			fragment.adapter.notifyDataSetChanged();
			fragment.footerText.setText("已全部加载");
		} else if (msg.what == -1) {
			fragment.listState = 5;
			fragment.footerText.setText(msg.obj.toString());
		}
		// An empty list overrides both outcomes with state 6, even after a failure.
		if (fragment.posts.size() == 0) {
			fragment.listState = 6;
			fragment.footerText.setText("暂无数据");
		}
		fragment.footerProgress.setVisibility(View.GONE);
		// Only a pull-to-refresh (2) ends the refresh animation and scrolls back to the top.
		if (msg.arg1 == 2) {
			fragment.listView.onRefreshComplete(true);
			fragment.listView.setSelection(0);
		}
		fragment.loading = false;

	}
}
