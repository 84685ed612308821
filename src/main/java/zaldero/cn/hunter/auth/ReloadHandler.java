/*
 * Restarts the comment list on any message: pageNo goes back to 1 and a first-load request
 * replaces all items.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
	final HunterCommentFragment f;

	ReloadHandler(HunterCommentFragment f) {
		this.f = f;
	}

	@Override
	public void handleMessage(Message msg) {
		f.pageNo = 1;
		f.loadPage(f.pageNo, f.loadHandler, 1);
	}
}
