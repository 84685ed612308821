/*
 * Stand-in for the Baidu map SDK's BaiduMap: the map of a MapView. No map is drawn; the map's
 * surface shows its centre, zoom and the user's marked position as text.
 */
package com.baidu.mapapi.map;

import android.widget.TextView;

import java.util.Locale;

public class BaiduMap {

	private final TextView surface;
	private MapStatus status;
	private MyLocationData locationData;
	private boolean myLocationEnabled;

	BaiduMap(TextView surface) {
		this.surface = surface;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		refresh();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		refresh();
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		refresh();
	}

	/** Removes what is marked on the map. */
	public void clear() {
		locationData = null;
		refresh();
	}

	private void refresh() {
		StringBuilder text = new StringBuilder();
		if (status != null && status.target != null) {
			text.append(String.format(Locale.US, "中心 %.5f, %.5f  缩放 %.0f",
					status.target.latitude, status.target.longitude, status.zoom));
		}
		if (myLocationEnabled && locationData != null) {
			text.append(String.format(Locale.US, "\n● 我的位置 %.5f, %.5f (±%.0f米)",
					locationData.latitude, locationData.longitude, locationData.accuracy));
		}
		surface.setText(text);
	}
}
