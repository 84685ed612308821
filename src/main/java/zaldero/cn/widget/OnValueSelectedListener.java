package zaldero.cn.widget;

/**
 * Receives the index of the value the user picked.
 */
public interface OnValueSelectedListener {

	void onValueSelected(int value);
}
