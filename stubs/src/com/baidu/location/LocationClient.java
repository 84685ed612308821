/*
 * Stand-in for the Baidu location SDK's LocationClient: there is no positioning hardware or
 * service here, so the fix is the position that the system property "baidu.location" gives, as
 * "latitude,longitude[,province,city,address]" (e.g. "39.9087,116.3975,北京,北京,北京市东城区东长安街").
 * Each start() gives one fix to the registered listeners, after start() has returned, on the main
 * looper; without the property there is no fix and the listeners get null.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final Runnable deliverFix = new Runnable() {
		public void run() {
			BDLocation location = readFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		handler.post(deliverFix);
	}

	/** A fix not yet given is dropped. */
	public void stop() {
		handler.removeCallbacks(deliverFix);
	}

	private BDLocation readFix() {
		String setting = System.getProperty("baidu.location", "").trim();
		if (setting.length() == 0) {
			return null;
		}
		String[] parts = setting.split(",", 5);
		double latitude = Double.parseDouble(parts[0].trim());
		double longitude = Double.parseDouble(parts[1].trim());
		if (!option.isNeedAddress) {
			return new BDLocation(latitude, longitude, null, null, null);
		}
		return new BDLocation(latitude, longitude, part(parts, 2), part(parts, 3), part(parts, 4));
	}

	private static String part(String[] parts, int index) {
		return index < parts.length ? parts[index].trim() : null;
	}
}
