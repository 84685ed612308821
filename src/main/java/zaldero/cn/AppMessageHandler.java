package zaldero.cn;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;

/**
 * The app's handler of incoming push messages, set on the PushAgent by MyApplication. It keeps the
 * behaviour of the base handler.
 */
public class AppMessageHandler extends UmengMessageHandler {

	public AppMessageHandler(Context context) {
	}
}
