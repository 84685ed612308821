/*
 * Main-thread handler that applies the results of UserInfoLoader and AttentionThread to
 * BBsUserInfoActivity, after dismissing its loading indicator.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {
	final BBsUserInfoActivity activity;

	UserInfoHandler(BBsUserInfoActivity activity) {
	this.activity = activity;
	}

	public void handleMessage(Message msg) {
	activity.dismissLoading();
	switch (msg.what) {
	case 102:
	// The fan count is adjusted locally by one instead of being reloaded, so "41" becomes "42"
	// after a follow; AttentionThread has already flipped followState.
	int tempFansCount = Integer.parseInt(activity.fansCountText);
	// 已经关注，则更新当前用户的关注
	if (activity.followState.equals("1")) {
	activity.followButton.setText("取消关注");
	tempFansCount += 1;
	activity.fansCountText = String.valueOf(tempFansCount);
	} else {
	activity.followButton.setText("+关注");
	tempFansCount -= 1;
	activity.fansCountText = String.valueOf(tempFansCount);
	}
	// 只更新粉丝数
	activity.fansCountView.setText(activity.fansCountText);
	break;
	case 100:
	activity.showToast("操作失败，请稍后重试");
	break;
	// 0 means UserInfoLoader has filled the profile fields; 1 carries a ready-made message text in
	// msg.obj.
	case 0:
	activity.updateViews();
	break;
	case 1:
	activity.showToast(msg.obj.toString());
	break;
	}
	}

}
