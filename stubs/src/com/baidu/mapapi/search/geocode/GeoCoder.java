/*
 * Stand-in for the Baidu search SDK's GeoCoder: geocodes an address and reverse geocodes a point
 * on the stand-ins' place list (PlaceList) instead of the map service. Like the SDK, each result
 * comes after the call has returned, on the main looper; after destroy() no result is given.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void geocode(final GeoCodeOption option) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(new GeoCodeResult(PlaceList.geocode(option.city, option.address)));
				}
			}
		});
	}

	public void reverseGeoCode(final ReverseGeoCodeOption option) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(reverse(option));
				}
			}
		});
	}

	private static ReverseGeoCodeResult reverse(ReverseGeoCodeOption option) {
		List<PlaceList.Place> places = option.location == null ? new ArrayList<PlaceList.Place>()
				: PlaceList.nearby(option.location);
		if (places.isEmpty()) {
			return new ReverseGeoCodeResult(null, null);
		}
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.city = places.get(0).city;
		List<PoiInfo> poiList = new ArrayList<PoiInfo>();
		for (PlaceList.Place place : places) {
			PoiInfo poi = new PoiInfo();
			poi.name = place.name;
			poi.address = place.address;
			poi.location = place.location;
			poiList.add(poi);
		}
		return new ReverseGeoCodeResult(detail, poiList);
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
