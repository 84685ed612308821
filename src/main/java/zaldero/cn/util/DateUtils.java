/*
 * Converts "yyyy-MM-dd HH:mm:ss" strings to "yyyy-MM-dd", formats today's date and tests strings
 * for blankness. Both conversions work on the DateFormat objects returned by the two holder
 * fields, whose get() results are cast to DateFormat before use.
 */
package zaldero.cn.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	private static final DateThreadLocal dateFormat = new DateThreadLocal();
	private static final DateTimeThreadLocal dateTimeFormat = new DateTimeThreadLocal();

	/**
	 * 把"yyyy-MM-dd HH:mm:ss"转为"yyyy-MM-dd"，无法解析时原样返回
	 */
	public static String formatDate(String dateTime) {
		try {
			// The parse and the format are two steps, so the time part is dropped simply by
			// formatting the parsed Date with the date-only pattern.
			Date date = ((DateFormat) dateTimeFormat.get()).parse(dateTime);
			return ((DateFormat) dateFormat.get()).format(date);
		} catch (ParseException e) {
			// Text that the date-time pattern can't parse comes back exactly as it was passed in.
			return dateTime;
		}
	}

	/**
	 * 是否为null或空白
	 */
	public static boolean isEmpty(String str) {
		// trim() removes leading and trailing whitespace, so "   " counts as empty as well as "".
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 今天的日期，"yyyy-MM-dd"
	 */
	public static String getCurrentDate() {
		return ((DateFormat) dateFormat.get()).format(new Date());
	}
}
