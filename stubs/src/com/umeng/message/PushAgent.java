/*
 * Stand-in for the Umeng push SDK's PushAgent: one agent per application that keeps the handlers
 * it is given and a device token. The token is made once per install and kept in the app's
 * SharedPreferences, so getRegistrationId() never answers null and the app can register it with
 * its own server. No push message is ever received.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	/** Nothing is logged here. */
	public void setDebugMode(boolean debugMode) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.notificationClickHandler = handler;
	}

	/** Start statistics are not collected here. */
	public void onAppStart() {
	}

	/** The stand-in is always enabled. */
	public void enable() {
	}

	/**
	 * The device token of this install: made on first use and kept in the app's preferences.
	 */
	public synchronized String getRegistrationId() {
		SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
		String token = prefs.getString("device_token", "");
		if (token.length() == 0) {
			token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "")
					.substring(0, 44);
			prefs.edit().putString("device_token", token).commit();
		}
		return token;
	}
}
