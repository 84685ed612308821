/*
 * Wraps Baidu location, geocoding and place-suggestion services behind callback-style requests.
 * locateNearby() starts the location client with code 0, and LocationReceiver then geocodes the
 * fix's address. onGetGeoCodeResult turns that into a reverse-geocode request, and
 * onGetReverseGeoCodeResult hands a list of nearby places to the nearby callback. geocodeAddress()
 * uses the same GeoCoder and result handler, while requestSuggestions() runs a suggestion search
 * scoped to the saved city. Callbacks stay in fields until release(), which stops or destroys each
 * service.
 */
package zaldero.cn.util;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.MyApplication;
import zaldero.cn.bbs.bean.LocalBean;
import zaldero.cn.bbs.emoticon.ListResultCallback;
import zaldero.cn.bbs.emoticon.ListResultListener;
import zaldero.cn.bbs.emoticon.LocationCallback;

/**
 * 百度地图服务，定位、搜索等
 */
public class LocationSearcher implements OnGetGeoCoderResultListener,
		 OnGetSuggestionResultListener {
	 /**
	  * Created once in the constructor; after release() it is null, which makes startLocating()
	  * return at once.
	  */
	 private LocationClient locationClient;
	 private SuggestionSearch suggestionSearch;//搜索联想地点
	 private ListResultCallback suggestionCallback;
	 /**
	  * context, geoCoder and nearbyCallback are package-private because LocationReceiver reads
	  * them.
	  */
	 Context context;
	 GeoCoder geoCoder;//地址<->坐标
	 ListResultListener nearbyCallback;
	 /**
	  * Receives only the coordinate from a forward geocode started by geocodeAddress().
	  */
	 private LocationCallback geocodeCallback;
	 
	 private LocationSearcher() {}; 

	 private LocationSearcher(Context applicaitonContext) {
		 this.context = applicaitonContext;
		 
		 initLocationClient();
	 }
	 
	 /**
	  * Each call builds a separate searcher with its own location client, which the caller must
	  * free with release().
	  */
	 public static LocationSearcher create(Context applicaitonContext) {
		 return new LocationSearcher(applicaitonContext);
	 }
	 
	 /**
	  * The listener now registered on locationClient, kept so it can be unregistered before a
	  * replacement or on release.
	  */
	 private LocationReceiver receiver;
	 private void startLocating(int callback) {
		
		 if (locationClient == null) return;
		 // Removing the old receiver first leaves one listener, so one fix runs one callback code.
		 if (receiver != null) locationClient.unRegisterLocationListener(receiver);
		 receiver = new LocationReceiver(this, callback);
		 locationClient.registerLocationListener(receiver);
		 locationClient.start();
	 }
	 
	 /**
	  * 百度地图定位
	  */
	 private void initLocationClient() {
		 locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
	     // High-accuracy mode with bd09ll coordinates; the address flag fills the city and address
	     // that LocationReceiver geocodes.
	     option.setLocationMode(LocationMode.Hight_Accuracy);
	     option.setCoorType("bd09ll");
	     option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	 }
		
	public static LocalBean lastBean;
	
	
	/**
	 * Built lazily on the first suggestion request, with this object receiving the results.
	 */
	private void initSuggestionSearch() {
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);
	}
	
	/**
	 * 释放定位、地理编码、搜索资源
	 */
	public void release() {
		// Each service is stopped or destroyed and then nulled, so a repeated call skips it; any
		// exception is printed and swallowed.
		try {
			if (locationClient != null) {
				locationClient.stop();
				locationClient.unRegisterLocationListener(receiver);
				locationClient = null;
			}

			if (geoCoder != null) {
				geoCoder.destroy();
				geoCoder = null;
			}
				
			if (suggestionSearch != null) {
				suggestionSearch.destroy();	
				suggestionSearch = null;
			}
			// Results that arrive after this find null callbacks and are not forwarded.
			nearbyCallback = null;
			suggestionCallback = null;
			geocodeCallback = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据城市和地址查询坐标
	 */
	public void geocodeAddress(String city, String positionName, LocationCallback locationCallback) {
		geocodeCallback = locationCallback;
		// The GeoCoder is shared with locateNearby(); both register this object, so their results
		// meet in onGetGeoCodeResult.
		if (geoCoder == null) geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		GeoCodeOption geoCodeOption = new GeoCodeOption().city(city).address(positionName);
		geoCoder.geocode(geoCodeOption);
	}
	
	/**
	 * 搜索联想地点
	 * @param keyWord
	 */
	 public void requestSuggestions(String keyWord, ListResultCallback callBack) {
		this.suggestionCallback = callBack;
		if (suggestionSearch == null) {
			initSuggestionSearch();
		}
		/* 发起suggestion请求获取建议列表，结果在OnGetSuggestionResultListener中获取 */
		SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();
		// City saved by LocationReceiver under setting key -3.
		String cityName = PrefsHelper.getSettingValue(context, -3);
		suggestionSearchOption.city(cityName);
		String location = keyWord;
		suggestionSearchOption.keyword(location);
		suggestionSearch.requestSuggestion(suggestionSearchOption);
	 }
	 
	 /**
	  * 定位当前所在地并搜索其周围位置
	  * @param callBack
	  */
	 public void locateNearby(ListResultListener callBack) {
		nearbyCallback = callBack; 
		if (geoCoder == null) geoCoder = GeoCoder.newInstance();
	 	geoCoder.setOnGetGeoCodeResultListener(this);
		// Code 0 tells LocationReceiver to geocode the fix and continue to a nearby search.
		startLocating(0);// 0: 定位后搜索周边
	 }
	 
	 /** 地址->坐标 **/
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			// On failure a toast is shown and each set callback receives null.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(context, "没有搜索到相关位置信息", Toast.LENGTH_SHORT).show();
				if (nearbyCallback != null) {
					nearbyCallback.onList(null);
				}
				if (geocodeCallback != null) {
					geocodeCallback.onLocation(null);
				}
			}
			else {
				LatLng latLng = result.getLocation();
				// A pending nearby search sends the coordinate on to a reverse geocode, whose POI
				// list becomes the result; if both callbacks are set, one result serves both.
				if (nearbyCallback != null) {
					if (geoCoder != null) {
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
					} else {
						nearbyCallback.onList(null);
					}
				}
				if (geocodeCallback != null) {
					geocodeCallback.onLocation(latLng);
				}
			}
		}
		
		/** 坐标->地址 **/
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(context, "没有搜索到相关位置信息", Toast.LENGTH_SHORT).show();
				if (nearbyCallback != null) {
					nearbyCallback.onList(null);
				}
			}
			else {
				// One city from the address detail goes into every bean; for example, five POIs
				// give five beans with the same city and each name and address trimmed.
				String city = result.getAddressDetail().city;
				List<PoiInfo> locations = result.getPoiList();
				List<LocalBean> beanList = new ArrayList<LocalBean>();
				if (locations != null) {
					int len = locations.size();
					for (int i = 0; i < len; i++) {
						LocalBean bean = new LocalBean();
						String name = locations.get(i).name.trim();
						String addr = locations.get(i).address.trim();
						LatLng location = locations.get(i).location;
						bean.setCity(city.trim());
						bean.setName(name);
						bean.setAddr(addr);
						bean.setLatitude(location.latitude);
						bean.setLongitude(location.longitude);
						beanList.add(bean);
					}
				}
				if (nearbyCallback != null) {
					nearbyCallback.onList(beanList);
				}
				else {
					// With no callback the list is built and then dropped, leaving only a log
					// line.
					LogUtil.log("", "--loadNearbyPositionListener is null--");
				}
			}
		}

		@Override
		public void onGetSuggestionResult(SuggestionResult result) {
			// A null result reaches the caller as a null list, unlike a result with no
			// suggestions, which yields an empty list.
			if (result == null) {
				if (suggestionCallback != null) {
					suggestionCallback.onItems(null);
				}
				LogUtil.log("", "--load--no--suggestion--");
				return;
			}
			List<SuggestionResult.SuggestionInfo> list = result.getAllSuggestions();
			List<LocalBean> beanList = new ArrayList<LocalBean>();
			if (list != null) {
				int len = list.size();
				// Suggestions carry no coordinates here, so every bean gets the last saved device
				// position.
				double latitude = MyApplication.getInstance().getLatitude();
				double longitude = MyApplication.getInstance().getLongitude();
				for (int i = 0; i < len; i++) {
					LocalBean bean = new LocalBean();
					bean.setName(list.get(i).key);
					bean.setCity(list.get(i).city);//城市
					bean.setAddr(list.get(i).district);//区县
					bean.setLatitude(latitude);
					bean.setLongitude(longitude);
					beanList.add(bean);
				}
			}
			if (suggestionCallback != null) {
				suggestionCallback.onItems(beanList);
			}
			else {
				LogUtil.log("", "--loadSuggestionSearchListener is null--");
			}
		}
}
