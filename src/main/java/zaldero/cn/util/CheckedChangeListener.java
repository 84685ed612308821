/*
 * Keeps MultiChoiceAdapter.checked in step with one row's check box; each instance is bound to a
 * single row position when that row's view is built.
 */
package zaldero.cn.util;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final MultiChoiceAdapter adapter;

	private int position;

	public CheckedChangeListener(MultiChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checked[position] = isChecked;
	}
}
