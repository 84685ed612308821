/*
 * Stand-in for the WeChat SDK's WXAPIFactory: WeChat is not installed here, so the IWXAPI it makes
 * cannot register the app (registerApp answers false).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return false;
			}
		};
	}
}
