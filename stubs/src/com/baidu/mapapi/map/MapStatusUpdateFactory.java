/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes the status changes of a map.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
