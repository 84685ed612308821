/*
 * Row click listener for the multi-choice picker: a tap anywhere in a row toggles that row's check
 * box, which in turn fires the box's change listener and updates the adapter's flags.
 */
package zaldero.cn.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class CheckToggleListener implements AdapterView.OnItemClickListener {

	final PickerDialog owner;

	CheckToggleListener(PickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		CheckBox cb = ((CheckBox) view.findViewById(2131165729));
		cb.toggle();
	}
}
