package zaldero.cn.ui.notice;

/**
 * Kinds of top message shown by {@link AppCleaner}, one background colour each.
 */
public enum ToastType {
	SUCCESS(0xFF669900), NOTICE(0xFF0099CC), INFO(0xFF2E7BCF), SHORT(0xFF666666), ERROR(0xFFCC0000);

	final int color;

	ToastType(int color) {
		this.color = color;
	}
}
