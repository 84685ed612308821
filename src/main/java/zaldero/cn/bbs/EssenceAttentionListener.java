/*
 * Click callback for the follow icon in the post list: the left action unfollows and the right
 * action follows the fragment's block, each only after the login check. A signed-out user gets a
 * toast and the login screen instead.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.ImageView;

import zaldero.cn.R;
import zaldero.cn.bbs.emoticon.ViewClickCallback;

class EssenceAttentionListener implements ViewClickCallback {
	
	final EssenceFragment host;
	
	EssenceAttentionListener(EssenceFragment host) {
		this.host = host;
	}
	
	@Override
	public void onLeftClick(View view) {
		if (!host.isLoggedIn()) {
			host.showToast(host.getString(R.string.sign_first));
			host.redirectToLogin();
        } else {
    		// Saved so EssenceHandler can swap this icon's image when the reply arrives. The
    		// clicked view must be an ImageView, or this cast throws.
    		host.attentionButton = (ImageView) view;
        	host.unattend(host.block.getForumId());
        }
	}

	@Override
	public void onRightClick(View view) {
		if (!host.isLoggedIn()) {
			host.showToast(host.getString(R.string.sign_first));
			host.redirectToLogin();
        } else {
        	host.attentionButton = (ImageView) view;
        	host.attend(host.block.getForumId());
        }
	}

}
