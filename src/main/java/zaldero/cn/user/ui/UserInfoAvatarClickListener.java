/*
 * Calls pickImage(19) and then dismisses the activity's loadingDialog, in that order.
 */
package zaldero.cn.user.ui;

import android.view.View;

class UserInfoAvatarClickListener implements View.OnClickListener {
	
	final UserInfoActivity activity;
	
	UserInfoAvatarClickListener(UserInfoActivity iuca) {
		this.activity = iuca;
	}

	@Override
	public void onClick(View v) {
		activity.pickImage(19);
		activity.loadingDialog.dismiss();
	}
	
}
