/*
 * Stand-in for the Baidu map SDK's MapView: a FrameLayout with the map's surface as its first child
 * and the map's logo as its second (apps may remove it with removeViewAt(1)). No map is drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

	private BaiduMap map;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		TextView surface = new TextView(context);
		surface.setBackgroundColor(Color.rgb(0xE6, 0xEF, 0xDC));
		surface.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		surface.setGravity(Gravity.CENTER);
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView logo = new TextView(context);
		logo.setText("百度地图");
		logo.setTextColor(Color.rgb(0x33, 0x33, 0x99));
		addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM));

		map = new BaiduMap(surface);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
