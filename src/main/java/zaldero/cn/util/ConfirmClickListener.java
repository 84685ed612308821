/*
 * Confirm handler for the multi-choice picker: writes the comma-joined checked labels into the
 * target text view, then closes the dialog; with nothing checked the text becomes empty.
 */
package zaldero.cn.util;

import android.view.View;
import android.widget.TextView;

class ConfirmClickListener implements View.OnClickListener {
	
	final PickerDialog owner;
	
	private final TextView textView;

	private final MultiChoiceAdapter adapter;

	ConfirmClickListener(PickerDialog owner, TextView targetTextView, MultiChoiceAdapter adapter) {
		this.owner = owner;
		this.textView = targetTextView;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		textView.setText(adapter.getSelectedText());
		owner.dismiss();
	}
}
