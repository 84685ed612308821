/*
 * Shows the outcome of a reply sent by ReplySender. 1 shows the success toast and resets the
 * input, 2 shows the failure toast, and 15 shows the illegal-characters toast. Any other value
 * only dismisses the loading view.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import zaldero.cn.R;

class ReplyResultHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		switch (msg.what) {
		case 1:
			Toast.makeText(activity.context,
					activity.getString(R.string.send_success), Toast.LENGTH_SHORT)
					.show();
			activity.resetInput();
			break;
		case 2:
			Toast.makeText(activity.context,
					activity.getString(R.string.send_fail), Toast.LENGTH_SHORT)
					.show();
			break;
		case 15:
			Toast.makeText(activity.context,
					activity.getString(R.string.content_has_illegal_chars),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	ReplyResultHandler(BBsMoreReplyActivity activity) {
		this.activity = activity;
	}

	final BBsMoreReplyActivity activity;
}
