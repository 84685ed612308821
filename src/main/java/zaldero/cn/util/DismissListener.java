package zaldero.cn.util;

/**
 * Called when a {@link GuidePopup} has been closed.
 */
public interface DismissListener {

	void onDismiss();
}
