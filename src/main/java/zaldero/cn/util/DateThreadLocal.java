/*
 * Gives each thread its own yyyy-MM-dd formatter, built by initialValue on that thread's first
 * get() and returned again by every later get() there.
 */
package zaldero.cn.util;

import java.text.SimpleDateFormat;

// 线程安全的SimpleDateFormat，避免多线程操作同一个SimpleDateFormat，出现转换错误
class DateThreadLocal extends ThreadLocal {

	protected SimpleDateFormat newDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return newDateFormat();
	}

}
