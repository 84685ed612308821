package zaldero.cn;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * The app's handler of clicks on push notifications, set on the PushAgent by MyApplication. It
 * keeps the behaviour of the base handler.
 */
public class AppNotificationClickHandler extends UmengNotificationClickHandler {

	public AppNotificationClickHandler(Context context) {
	}
}
