/*
 * Wraps SharedPreferences in three ways. An instance bound to a named file holds the first-launch
 * flag, and a static get/set pair maps int ids to keys in the zaldero_cn file. Per-user search
 * history is kept as one comma-joined string under the user id in the block_search_record file.
 * Every write is committed synchronously with commit().
 */
package zaldero.cn.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Map;

public class PrefsHelper {

	private SharedPreferences prefs;
	/**
	 * One editor, created in the constructor, is reused for every write this instance makes.
	 */
	private SharedPreferences.Editor editor;

	public PrefsHelper(Context mContext, String name) {
		prefs = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public void setFirstLaunch(boolean isFirst) {
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	public boolean isFirstLaunch() {
		// Defaults to true, so a new file reports a first launch until false is stored.
		return prefs.getBoolean("isFirst", true);
	}

	/**
	 * 获得配置文件中的value
	 * 
	 * @return 对应的value，未知id时返回空字符串
	 */
	public static String getSettingValue(Context mContext, int id) {

		SharedPreferences prefs = mContext.getSharedPreferences("zaldero_cn",
				Context.MODE_PRIVATE);

		// Ids 14 and 20 both read needUpdate, and ids 4 and 8 use keys that differ only in case.
		// Defaults differ by key: an unset login_status gives "-1", hadPassVertity gives "false",
		// and an unknown id gives "".
		switch (id) {
		case 0:
			return prefs.getString("login_username", "");
		case 1:
			return prefs.getString("login_password", "");
		case 2:
			return prefs.getString("userID", "");
		case 3:
			return prefs.getString("login_status", "-1");
		case 4:
			return prefs.getString("resumeID", "");
		case 5:
			return prefs.getString("record_name_password", "0");
		case 6:
			return prefs.getString("is_deleteDatabase", "0");
		case 7:
			return prefs.getString("userType", "0");
		case 8:
			return prefs.getString("resumeId", "");
		case 9:
			return prefs.getString("nickname", "");
		case 10:
			return prefs.getString("hunterId", "");
		case 11:
			return prefs.getString("companyName", "");
		case 12:
			return prefs.getString("posName", "");
		case 13:
			return prefs.getString("img_url", "");
		case 14:
			return prefs.getString("needUpdate", "0");
		case 15:
			return prefs.getString("forumUserId", "");
		case 16:
			return prefs.getString("device_token", "");
		case 17:
			return prefs.getString("camera_pic_uri", "");
		case 18:
			return prefs.getString("blockDetailUpdate", "");
		case 19:
			return prefs.getString("dayFree", "0");
		case 20:
			return prefs.getString("needUpdate", "0");
		case 36:
			return prefs.getString("hadPassVertity", "false");
		case -3:
			return prefs.getString("city_name", "");
		case -5:
			return prefs.getString("province", "");
		default:
			return "";
		}
	}

	/**
	 * 修改配置文件中的value
	 */
	public static void setSettingValue(Context mContext, int id, String value) {

		SharedPreferences prefs = mContext.getSharedPreferences("zaldero_cn",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Ids map to the same keys as getSettingValue, so 14 and 20 write the same entry; an
		// unknown id writes nothing.
		switch (id) {
		case 0:
			editor.putString("login_username", value).commit();
			break;
		case 1:
			editor.putString("login_password", value).commit();
			break;
		case 2:
			editor.putString("userID", value).commit();
			break;
		case 3:
			editor.putString("login_status", value).commit();
			break;
		case 4:
			editor.putString("resumeID", value).commit();
			break;
		case 5:
			editor.putString("record_name_password", value).commit();
			break;
		case 6:
			editor.putString("is_deleteDatabase", value).commit();
			break;
		case 7:
			editor.putString("userType", value).commit();
			break;
		case 8:
			editor.putString("resumeId", value).commit();
			break;
		case 9:
			editor.putString("nickname", value).commit();
			break;
		case 10:
			editor.putString("hunterId", value).commit();
			break;
		case 11:
			editor.putString("companyName", value).commit();
			break;
		case 12:
			editor.putString("posName", value).commit();
			break;
		case 13:
			editor.putString("img_url", value).commit();
			break;
		case 14:
			editor.putString("needUpdate", value).commit();
			break;
		case 15:
			editor.putString("forumUserId", value).commit();
			break;
		case 16:
			editor.putString("device_token", value).commit();
			break;
		case 17:
			editor.putString("camera_pic_uri", value).commit();
			break;
		case 18:
			editor.putString("blockDetailUpdate", value).commit();
			break;
		case 19:
			editor.putString("dayFree", value).commit();
			break;
		case 20:
			editor.putString("needUpdate", value).commit();
			break;
		case 36:
			editor.putString("hadPassVertity", value).commit();
			break;
		case -3:
			editor.putString("city_name", value).commit();
			break;
		case -5:
			editor.putString("province", value).commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取指定用户的搜索记录
	 */
	public static String getSearchRecord(Context context, String userId) {
		return getPrefValue(context, "block_search_record", userId);
	}

	/**
	 * 添加指定用户的搜索记录
	 */
	public static void addSearchRecord(Context context, String userId,
			String record) {
		String fmt = getPrefValue(context, "block_search_record", userId);
		// A non-empty history gains record only if it is not already an entry, and an empty
		// history stores record alone. For example, "a,b" plus "b" stays unchanged, while plus "c"
		// it becomes "a,b,c".
		if (!"".equals(fmt)) {
			if (!Arrays.asList(fmt.split(",")).contains(record)) {
				savePrefValue(context, "block_search_record",
						userId,
						"".equals(fmt) ? fmt + record : fmt + "," + record);
			}
		} else {
			savePrefValue(context, "block_search_record",
					userId,
					"".equals(fmt) ? fmt + record : fmt + "," + record);
		}
	}

	/**
	 * 清空指定用户的搜索记录
	 */
	public static void removeSearchRecord(Context context, String userId) {
		SharedPreferences prefs = context.getSharedPreferences(
				"block_search_record", Context.MODE_PRIVATE);
		// Removes only this user's entry; the other users' histories in the file remain.
		prefs.edit().remove(userId).commit();
	}

	private static void savePrefValue(Context context, String spName,
			String key, String value) {
		// A null context, or an empty key or file name, writes nothing.
		if (context == null || "".equals(key) || "".equals(spName)) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		if (prefs != null) {
			Map<String, ?> map = prefs.getAll();
			// 超过20条时先清空
			if (map.size() > 20) {
				prefs.edit().clear().commit();
			}
			prefs.edit().putString(key, value).commit();
			map.clear();
		}
	}

	private static String getPrefValue(Context context, String spName,
			String key) {
		// Applies the same guard as savePrefValue, and a key with no entry also yields "".
		if (context == null || "".equals(key) || "".equals(spName)) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		String value = prefs.getString(key, "");
		return value;
	}
}
