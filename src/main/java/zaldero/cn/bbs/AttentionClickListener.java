/*
 * Routes the two taps of a block's follow control to BlockDetailFragment: the left tap unfollows
 * and the right tap follows. A logged-out user gets a toast and the login screen instead, on
 * either side.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.ImageView;

import zaldero.cn.R;
import zaldero.cn.bbs.emoticon.ViewClickCallback;

class AttentionClickListener implements ViewClickCallback {
	final BlockDetailFragment fragment;
	
	AttentionClickListener(BlockDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLeftClick(View v) {

		if (!fragment.isLoggedIn()) {
			fragment.showToast(fragment
					.getString(R.string.must_login_post));
			fragment.openLogin();

		} else {
			// The tapped view is kept so BlockHandler can swap its image when the request result
			// arrives.
			fragment.attentionIcon = (ImageView) v;
			fragment.unfollowBlock(fragment.block.getForumId());
		}

	}

	@Override
	public void onRightClick(View v) {
		if (!fragment.isLoggedIn()) {
			fragment.showToast(fragment
					.getString(R.string.must_login_post));
			fragment.openLogin();

		} else {

			fragment.attentionIcon = (ImageView) v;
			fragment.followBlock(fragment.block.getForumId());
		}
	}

}
