/*
 * Row click handler for the plain single-choice picker: shows the tapped label in the target view,
 * stores the matching value as the view's tag when values exist, then closes the dialog.
 */
package zaldero.cn.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

	final PickerDialog owner;

	private final TextView textView;

	private final String[] labels, values;

	OptionItemClickListener(PickerDialog owner, TextView targetTextView, String[] labels, String[] values) {
		this.owner = owner;
		this.textView = targetTextView;
		this.labels = labels;
		this.values = values;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		textView.setText(labels[position]);
		// labels and values are parallel by index, e.g. position 2 of companyTypeLabels stores
		// "2".
		if (values != null) {
			textView.setTag(values[position]);
		}
		owner.dismiss();
	}
}
