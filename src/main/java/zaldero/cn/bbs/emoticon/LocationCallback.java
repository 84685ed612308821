/*
 * Callback that receives one map coordinate as a LatLng.
 */
package zaldero.cn.bbs.emoticon;

import com.baidu.mapapi.model.LatLng;

public interface LocationCallback {
	
	public void onLocation(LatLng latlng);
}
