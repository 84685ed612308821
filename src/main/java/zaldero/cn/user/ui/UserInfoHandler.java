/*
 * Shows the avatar upload result on the UI thread. Loading is dismissed for every message. what 0
 * toasts success, puts activity.portrait into portraitView and broadcasts a portrait-modified
 * action. -1 and -2 toast the text in msg.obj, and other codes do nothing more.
 */
package zaldero.cn.user.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

class UserInfoHandler extends Handler {

	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity iua) {
		this.activity = iua;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoading();
		switch (msg.what) {
		case 0:
			AppCleaner.makeText(activity, "头像上传成功", ToastType.SUCCESS).show();
			activity.portraitView.setImageBitmap(activity.portrait);
			Intent intent = new Intent("zaldero.cn.portrait.MODIFY");
			activity.sendBroadcast(intent);
			break;
		case -1: // 请求失败或返回数据解析失败
			activity.showToast(msg.obj.toString());
			break;
		case -2: // 服务器原因导致上传失败
			activity.showToast(msg.obj.toString());
			break;
		}
	}

}
