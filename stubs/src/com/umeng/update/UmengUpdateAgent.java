/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update server, so a check
 * always answers status 1 ("no update"). Like the SDK, the answer comes after update() has
 * returned, on the main looper, to the listener set at that time (callers may set the listener
 * right after calling update()).
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener;

	/** The check uses no network, so Wi-Fi or not makes no difference. */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(1, null);
				}
			}
		});
	}

	/** Never reached: there is no update to show. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
