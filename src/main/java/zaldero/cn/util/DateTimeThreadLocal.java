/*
 * Gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, created by initialValue on the
 * first get() and reused by that thread afterward.
 */
package zaldero.cn.util;

import java.text.SimpleDateFormat;

class DateTimeThreadLocal extends ThreadLocal {

	protected SimpleDateFormat newDateTimeFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	protected Object initialValue() {
		return newDateTimeFormat();
	}

}
