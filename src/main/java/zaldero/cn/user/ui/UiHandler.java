/*
 * Turns PublishTask's result code into a message on the posting screen and closes the screen only
 * on success.
 */
package zaldero.cn.user.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;

/**
 * Result of PublishTask, as bbs.SendPostHandler: 2 sent (the screen closes with RESULT_OK), 1
 * failed, 0 no data, 7 illegal characters.
 */
class UiHandler extends Handler {

	final SharePositionToBBS activity;

	UiHandler(SharePositionToBBS activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog is dismissed for every code, including codes outside the four cases,
		// which do nothing more.
		activity.dismissLoading();
		switch (msg.what) {
		case 0:
			EmojiUtils.share(activity, activity.getString(R.string.not_have_data));
			break;
		case 1:
			EmojiUtils.share(activity, activity.getString(R.string.post_send_fail));
			break;
		case 2:
			EmojiUtils.share(activity, activity.getString(R.string.post_send_success));
			// RESULT_OK is set before finish so that the calling screen receives it when it
			// resumes.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 7:
			EmojiUtils.share(activity, activity.getString(R.string.content_has_illegal_chars));
			break;
		}
	}
}
