/*
 * Checks strings against fixed email and mobile-number patterns with whole-string matching, and
 * formats epoch milliseconds as a date through the DateFormat returned by its holder field.
 */
package zaldero.cn.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 格式检查（邮箱、手机号）和时间格式化
 */
public class FormatUtil {

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Must be exactly 11 digits, a "1" then 3–9: "13912345678" matches, "12912345678" does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final DateThreadLocal dateFormat = new DateThreadLocal();

	/**
	 * 是否是邮箱地址
	 */
	public static boolean isEmail(String str) {
		// matches() tests the whole string, not a substring.
		return EMAIL.matcher(str).matches();
	}

	/**
	 * 是否是手机号（11位，1开头）
	 */
	public static boolean isMobile(String str) {
		return MOBILE.matcher(str).matches();
	}

	/**
	 * 毫秒时间转为"yyyy-MM-dd"
	 */
	public static String formatTime(long time) {
		return ((DateFormat) dateFormat.get()).format(new Date(time));
	}
}
