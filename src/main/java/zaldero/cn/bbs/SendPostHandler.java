/*
 * Shows the outcome of sending a post on the UI thread. 0 (no data), 1 (failure) and 7 (illegal
 * characters) each show a message through EmojiUtils.share. 2 shows success, sets RESULT_OK and
 * closes the screen. The loading view is dismissed for every code.
 */
package zaldero.cn.bbs;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;

/**
 * 发帖Handler消息类
 */
class SendPostHandler extends Handler {

	SendPostHandler(BBsSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		switch (msg.what) {
		case 0:
			EmojiUtils.share(activity,
					activity.getString(R.string.not_have_data));
			break;
		case 1:
			EmojiUtils.share(
					activity,
					activity.getString(R.string.post_send_fail));
			break;
		case 2:
			EmojiUtils.share(
					activity,
					activity.getString(R.string.post_send_success));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 7:
			EmojiUtils.share(
					activity,
					activity.getString(R.string.content_has_illegal_chars));
			break;
		}
	}
	
	final BBsSendPostActivity activity;
}
