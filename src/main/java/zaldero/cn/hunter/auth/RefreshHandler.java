/*
 * Reloads CommentListFragment2 from page 1 whenever any message arrives; CommentUpdateReceiver
 * sends it an empty message on each update broadcast.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final CommentListFragment2 fragment;

	RefreshHandler(CommentListFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
			// Load type 2 makes the result replace the list and close the pull header.
			fragment.pageNo = 1;
			fragment.loadComments(fragment.pageNo, fragment.loadHandler, 2);
	}
}
