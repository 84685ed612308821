/*
 * Receives the user's choice from ConfirmDialog, called after the dialog is dismissed.
 */
package zaldero.cn.util;

public interface ConfirmCallback {
	public void onPositive();

	public void onNegative();
}
