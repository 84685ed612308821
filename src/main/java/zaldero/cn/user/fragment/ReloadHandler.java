/*
 * Reloads the comment list from page one in refresh mode 2 whenever CommentUpdateReceiver posts to
 * it, which replaces the items and resets the refresh header.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
	final CommentListFragment fragment;

	ReloadHandler(CommentListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		fragment.pageNo = 1;
		fragment.loadComments(fragment.pageNo, fragment.resultHandler, 2);
	}
}
