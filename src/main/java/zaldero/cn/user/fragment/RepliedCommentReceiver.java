package zaldero.cn.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the first page of RepliedEvaluateFragment after a reply was sent (EvaluateActivity
 * broadcasts zaldero.cn.UPDATEUIRECEIVER).
 */
class RepliedCommentReceiver extends BroadcastReceiver {
	final RepliedEvaluateFragment fragment;

	RepliedCommentReceiver(RepliedEvaluateFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		fragment.pageNo = 1;
		fragment.loadComments(fragment.pageNo, fragment.handler, 2);
	}
}
