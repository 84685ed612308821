/*
 * Receives, on the fragment's thread, every message from the post loader and the follow and
 * unfollow tasks, and acts on msg.what. Page results go to showResult. Follow results update the
 * block's follow flag and the icon saved in attentionButton, and user-facing text is passed to
 * EmojiUtils.share.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;

class LatestHandler extends Handler {
	
	final LatestFragment host;
	
	LatestHandler(LatestFragment host) {
		this.host = host;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Runs for every code, so the loading dialog opened by attend or unattend closes whatever
		// the outcome.
		host.dismissLoading();
		switch (msg.what) {
		case 1: // posts loaded
			host.showResult(msg.getData());
			break;
		case 0: // server returned "0"
			host.showResult(null);
			break;
		case 2: // loading failed
			host.showResult(null);
			break;
		case 5: // attend succeeded
			// getString needs an attached fragment, so the message is skipped after removal; the
			// flag and icon updates below still run.
			if (host.isAdded()) {
				EmojiUtils.share(host.activity, host.getString(R.string.attend_success));
			}
			// Only a ZhiyouBlockDetail host gets setShownGuide; for any other activity the failed
			// cast is swallowed.
			try {
				((ZhiyouBlockDetail) host.activity).setShownGuide(true);
			} catch (Exception e) {}
			host.block.setIs_attentioned("1");
			// Relies on LatestAttentionListener having stored the clicked icon before the request
			// was sent.
			host.attentionButton.setImageResource(R.drawable.inter_attention_yes);
			break;
		case 6: // attend failed
			if (host.isAdded()) {
				EmojiUtils.share(host.activity, host.getString(R.string.attend_error));
			}
			break;
		case 3: // unattend succeeded
			if (host.isAdded()) {
				EmojiUtils.share(host.activity, host.getString(R.string.unattend_success));
			}
			try {
				((ZhiyouBlockDetail) host.activity).setShownGuide(true);
			} catch (Exception e) {}
			host.block.setIs_attentioned("0");
			host.attentionButton.setImageResource(R.drawable.inter_attention_no);
			break;
		case 4: // unattend failed
			if (host.isAdded()) {
				EmojiUtils.share(host.activity, host.getString(R.string.unattend_error));
			}
			break;
		case 7: // session expired
			if (host.isAdded()) {
				EmojiUtils.share(host.activity, host.getString(R.string.sign_first));
			}
			break;
		}
	}
	
}
