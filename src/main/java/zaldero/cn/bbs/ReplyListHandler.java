/*
 * Applies a page of replies to the detail screen. msg.what above 0 carries a list, -1 carries an
 * error text and 0 means an empty page. arg1 says whether the load replaced the list (1 or 2) or
 * appended a page (3). Each path updates dataList, loadState and the footer text. Every message
 * ends by refreshing the reply hint, hiding the footer spinner and clearing loadingMore.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class ReplyListHandler extends Handler {
	final BBsBlockQuestionDetail activity;

	ReplyListHandler(BBsBlockQuestionDetail detail) {
		activity = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		if (msg.what > 0) {
			// 成功
			if (activity.pageNum == 1) {
				activity.bindPostDetail();
			}
			ArrayList list = (ArrayList) msg.obj;
			switch (msg.arg1) {
			case 1:
			case 2:
				activity.dataList.clear();
				activity.dataList.addAll(list);
				break;
			case 3:
				// 加载更多
				activity.dataList.addAll(list);
				break;
			}
			// A page shorter than 10 is taken as the last one: 7 items set state 4 and 已全部加载,
			// while exactly 10 leaves state 5 so another page can be requested.
			if (list.size() < 10) {
				activity.loadState = 4;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("已全部加载");
			} else {
				activity.loadState = 5;
				activity.adapter.notifyDataSetChanged();
				activity.footerText.setText("加载更多");
			}
		} else if (msg.what == -1) {
			// 错误: a failed next page keeps the floors shown and is asked for again
			if (msg.arg1 == 3) {
				activity.pageNum--;
			} else {
				activity.dataList.clear();
			}
			activity.adapter.notifyDataSetChanged();
			activity.loadState = 5;
			activity.footerText.setText(msg.obj.toString());
		} else if (msg.what == 0) {
			// 没有数据
			if (activity.pageNum == 1) {
				activity.bindPostDetail();
				activity.dataList.clear();
				activity.loadState = 6;
				activity.footerText.setText("暂无评论");
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.loadState = 4;
				activity.footerText.setText("已全部加载");
				activity.adapter.notifyDataSetChanged();
			}
		}
		activity.replyHint.setText(activity.dynamicCount);
		activity.footerProgress.setVisibility(View.GONE);
		// Only a pull-to-refresh load (arg1 2) ends the refresh animation and scrolls back to the
		// top.
		if (msg.arg1 == 2) {
			activity.listView.onRefreshComplete(true);
			activity.listView
					.setSelection(0);
		}
		activity.loadingMore = false;
	}
}
