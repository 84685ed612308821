/*
 * Click callback for the follow icon in the post list: the left action unfollows and the right
 * action follows the fragment's block, each after the login check. When the user is signed out,
 * the sign-in text is passed to EmojiUtils.share and the login screen opens.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.ImageView;

import zaldero.cn.R;
import zaldero.cn.bbs.emoticon.ViewClickCallback;
import zaldero.cn.util.EmojiUtils;

class LatestAttentionListener implements ViewClickCallback {
	
	final LatestFragment host;
	
	LatestAttentionListener(LatestFragment host) {
		this.host = host;
	}
	
	@Override
	public void onLeftClick(View view) {
		if (!host.isLoggedIn()) {
			EmojiUtils.share(host.activity, host.getString(R.string.sign_first));
			host.redirectToLogin();
        } else {
    		// Kept so LatestHandler can change this icon's image when the reply comes back. The
    		// clicked view must be an ImageView, or the cast throws.
    		host.attentionButton = (ImageView) view;
        	host.unattend(host.block.getForumId());
        }
	}

	@Override
	public void onRightClick(View view) {
		if (!host.isLoggedIn()) {
			EmojiUtils.share(host.activity, host.getString(R.string.sign_first));
			host.redirectToLogin();
        } else {
        	host.attentionButton = (ImageView) view;
        	host.attend(host.block.getForumId());
        }
	}

}
