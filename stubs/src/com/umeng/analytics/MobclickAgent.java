/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent: there is no analytics service here, so
 * every call is accepted and does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
