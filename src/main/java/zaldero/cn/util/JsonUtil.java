/*
 * Parses a JSON array string into a List of the given element class using one shared Gson
 * instance.
 */
package zaldero.cn.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON数组转为对象列表（Gson）
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * 把JSON数组字符串解析为cls对象的列表
	 */
	public static <T> List<T> parseList(String json, Class<T> cls) {
		// The List-of-cls type is built at runtime, so the elements come out as cls objects rather
		// than generic maps.
		return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}
}
