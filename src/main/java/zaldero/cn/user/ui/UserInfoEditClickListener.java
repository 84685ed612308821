/*
 * Calls takePhoto on the activity and then dismisses its loadingDialog, the camera counterpart of
 * UserInfoAvatarClickListener.
 */
package zaldero.cn.user.ui;

import android.view.View;

class UserInfoEditClickListener implements View.OnClickListener {
	
	final UserInfoActivity activity;

	UserInfoEditClickListener(UserInfoActivity iuca) {
		this.activity = iuca;
	}

	@Override
	public void onClick(View v) {
		activity.takePhoto();
		activity.loadingDialog.dismiss();
	}
	
}
