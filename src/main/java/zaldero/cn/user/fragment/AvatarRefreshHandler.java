/*
 * Runs when a portrait-change broadcast arrives and reloads the avatar from the URL that
 * showProfile saved under settings key 13, using the fragment's image loader, display options and
 * listener.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.util.PrefsHelper;

class AvatarRefreshHandler extends Handler {
	final UserCenterFragment fragment;

	AvatarRefreshHandler(UserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// Skipped while no avatar URL has been saved, so the view keeps whatever it already shows.
		if (!PrefsHelper.getSettingValue(fragment.context, 13)
				.equals("")) {
			fragment.imageLoader.displayImage(
					PrefsHelper.getSettingValue(fragment.context, 13),
					fragment.avatarView, fragment.displayOptions,
					fragment.imageListener);
		}
	}
}
