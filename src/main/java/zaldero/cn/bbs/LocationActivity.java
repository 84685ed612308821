/*
 * Shows one point on a map with a location marker, taken either from latitude and longitude extras
 * or from a city and place name that are geocoded first. onCreate sets the layout and then calls
 * initViews, which reads the intent "type". Type 1 starts an asynchronous geocode whose result
 * arrives in onLocation; any other type centres the map at once through showLocation. An error
 * broadcast receiver is registered alongside, and onDestroy unregisters it, releases the searcher
 * and tears down the map in that order.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;
import zaldero.cn.bbs.emoticon.LocationCallback;
import zaldero.cn.util.LocationSearcher;

public class LocationActivity extends BaseActivity implements View.OnClickListener, LocationCallback {

	/**
	 * Stays null until initViews runs, so onPause and onResume check for null before forwarding to
	 * the map view.
	 */
	private MapView mapView = null;
	private BaiduMap map;
	private LatLng currentLatLng = null,lastLatLng=null;
	/**
	 * Set only when the intent carried extras, which is why onDestroy checks for null before
	 * unregistering.
	 */
	private LocationErrorReceiver errorReceiver;
	private LocationSearcher geoSearcher;

	/**
	 * 初始化布局控件
	 * 
	 */
	private void initViews() {
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) findViewById(R.id.titleView)).setText("所在位置");

		mapView = (MapView) findViewById(R.id.bmapView);
		map = mapView.getMap();
		Intent intent = getIntent();
		// Without extras the map keeps its default view and no receiver or searcher is created.
		if (intent != null && intent.getExtras() != null) {
			Bundle tmpBundle = intent.getExtras();

			// A missing "type" gives -1, which falls to the default branch; there, missing
			// coordinates read as 0.0.
			switch (tmpBundle.getInt("type", -1)) {
			case 1:// 使用地名定位
				geoSearcher = LocationSearcher.create(this);
				// Type 1 needs both "city" and "location" extras, because trim() is called on each
				// value directly.
				geoSearcher.geocodeAddress(tmpBundle.getString("city").trim(), tmpBundle.getString("location").trim(),
						this);
				// Hidden again in onLocation once the geocode reports back, whether or not it
				// succeeded.
				showLoading("正在加载..");
				break;

			default:
				showLocation(new LatLng(tmpBundle.getDouble("latitude"), tmpBundle.getDouble("longitude")));
				break;
			}
			registerErrorReceiver();

			// 移除地图控件的第二个子视图
			mapView.removeViewAt(1);
		}
	}

	/**
	 * 显示位置
	 */
	private void showLocation(LatLng latLng) {
		// Centres the camera on the point at zoom level 14 before the marker is placed.
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(latLng);
		builder.zoom(14.0f);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
		map.setMapStatus(mapStatusUpdate);

		// Accuracy and direction are fixed values, so the marker shows the given point rather than
		// a device fix.
		MyLocationData locData = new MyLocationData.Builder().accuracy(10f).direction(100.0f)
				.latitude(latLng.latitude).longitude(latLng.longitude).build();

		map.setMyLocationEnabled(true);
		map.setMyLocationData(locData);
	}

	/**
	 * 注册权限和网络错误的广播接收器
	 */
	private void registerErrorReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");

		errorReceiver = new LocationErrorReceiver(this);
		registerReceiver(errorReceiver, filter);
	}

	@Override
	public void onLocation(LatLng location) {
		hideLoading();

		if (location != null) {
			showLocation(location);
		} else {
			showToast("加载地图信息失败");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_location);

		initViews();
	}

	@Override
	protected void onDestroy() {
		// The map layer is cleared before the MapView is destroyed, and each field is nulled so a
		// second call does nothing.
		if (map != null) {
			map.setMyLocationEnabled(false);
			map.clear();
			map = null;
		}
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}

		if (errorReceiver != null) {
			unregisterReceiver(errorReceiver);
			errorReceiver = null;
		}
		if (geoSearcher != null) {
			geoSearcher.release();
			geoSearcher = null;
		}

		// The parent is called last, after all map and receiver resources are gone.
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mapView != null)
			mapView.onResume();
	}

}
