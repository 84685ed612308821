/*
 * Receives a list position from the single-choice picker; that picker's reset button reports
 * position 0.
 */
package zaldero.cn.util;

public interface OnItemSelectListener {

	public void onItemSelected(int position);
}
