/*
 * Receives a location fix from the Baidu location client, stores the coordinates in the
 * application object and in preferences, then continues the job chosen by the callback code. Code
 * 0 geocodes the fix's city and address through the searcher's GeoCoder. That result arrives in
 * LocationSearcher.onGetGeoCodeResult, which leads on to a nearby-places list. A null fix, a
 * missing GeoCoder or a missing city or address reports a null list to the searcher's
 * nearbyCallback instead.
 */
package zaldero.cn.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.search.geocode.GeoCodeOption;

import zaldero.cn.MyApplication;

class LocationReceiver implements BDLocationListener {

        /**
         * Set per request by LocationSearcher.startLocating; codes other than 0 only save the
         * coordinates.
         */
        private int callbackCode = -1;

        final LocationSearcher owner;
        
        public LocationReceiver(LocationSearcher owner, int code) {
        	this.owner = owner;
                this.callbackCode = code;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                        //保存定位坐标
                        MyApplication.getInstance().setLongitude(location.getLongitude());
    					MyApplication.getInstance().setLatitude(location.getLatitude());
    					// Coordinates go to both the app object and persistent storage; suggestion
    					// searches read the latest fix from MyApplication.
    					AppUtils.saveLatitude(String.valueOf(location.getLatitude()), owner.context);
    					AppUtils.saveLongitude(String.valueOf(location.getLongitude()), owner
    							.context);
    					// These address fields depend on setIsNeedAddress(true) in
    					// LocationSearcher.initLocationClient.
    					String city = location.getCity();//获取定位城市
    					String province = location.getProvince();//获取定位省级
    					String direct = location.getAddrStr();//获取定位详细地址
                        switch (callbackCode) {
                                case 0:// 定位后搜索周边
                                	if (owner.geoCoder != null) {
                                		if (city != null && direct != null) {
                                			owner.geoCoder.geocode(new GeoCodeOption().city(
                        							city).address(direct));
                                			//保存当前定位城市和省份
                                			PrefsHelper.setSettingValue(owner.context, -3, city);
                                			// Key -3, set just above, holds the city that
                                			// requestSuggestions reads back; -5 holds the
                                			// province.
                                			PrefsHelper.setSettingValue(owner.context, -5, province);
                                        } 
                                		else {
                	                		if (owner.nearbyCallback != null) {
                				        		owner.nearbyCallback.onList(null);
                				        	}
                	                }
                	            } 
                	            else {
                	            	if (owner.nearbyCallback != null) {
            			        		owner.nearbyCallback.onList(null);
            			        	}
                	            }
                                break;
                        }
                } 
                else {
                	if (owner.nearbyCallback != null) {
		        		owner.nearbyCallback.onList(null);
		        	}
                }
        }

}
