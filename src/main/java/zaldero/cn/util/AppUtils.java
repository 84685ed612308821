/*
 * Static helpers that save search coordinates as strings in the private "search" preferences file
 * and build a display version string from the installed package info.
 */
package zaldero.cn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

public class AppUtils {

	public static void saveLatitude(String latitude, Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"search", Context.MODE_PRIVATE);
		// commit() writes synchronously and returns a success flag, which is ignored here.
		pref.edit().putString("lat", latitude)
				.commit();
	}

	public static void saveLongitude(String longitude, Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"search", Context.MODE_PRIVATE);
		pref.edit().putString("lon", longitude)
				.commit();
	}

	private static WifiManager wifiManager = null;

	public static String getVersionName(Context context) {
		StringBuffer buffer = new StringBuffer("V");
		// Any exception, for example a failed package lookup, gives "V2.0.0"; otherwise the
		// installed versionName follows the "V", e.g. "1.3" gives "V1.3".
		try {
			buffer.append(context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			// fall back to the default version
			buffer.append("2.0.0");
		}
		return buffer.toString();
	}
}
