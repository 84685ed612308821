/*
 * Adapter for the multi-choice picker: keeps one checked flag per label, builds a row with a check
 * box for each label, and joins the checked labels into comma-separated text.
 */
package zaldero.cn.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

class MultiChoiceAdapter extends BaseAdapter {
	
	final PickerDialog owner;
	
	/**
	 * Same order as items; written by CheckedChangeListener and read by getSelectedText.
	 */
	boolean[] checked;

	private String[] items;

	public MultiChoiceAdapter(PickerDialog owner, String[] items, String checkedString) {
		this.owner = owner;
		this.items = items;
		checked = new boolean[items.length];
		
		// An item starts checked if its label occurs anywhere in checkedString, e.g. items
		// {"A","B","C"} with "A,C" check the first and third; checkedString must not be null.
		if(!checkedString.equals("")) {
			for (int i = 0; i < checked.length; i++) {
				if (checkedString.contains(items[i]))
					checked[i] = true;
			}
		}
	}

	public String getSelectedText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				sb.append(",").append(items[i]);
			}
		}
		// Every label is prefixed with a comma, so only the leading one is removed: checked A and
		// C build ",A,C" and return "A,C".
		return sb.toString().startsWith(",") ? sb.toString().replaceFirst(",",
				"") : sb.toString();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Rows are inflated fresh on every call rather than recycled, and each gets a change
		// listener bound to its own position.
		View v = LayoutInflater.from(owner.context).inflate(2130903153, null);
		TextView text = (TextView) v.findViewById(2131165728);
		text.setText(items[arg0]);
		CheckBox ck = (CheckBox) v.findViewById(2131165729);
		ck.setChecked(checked[arg0]);
		ck.setOnCheckedChangeListener(new CheckedChangeListener(this, arg0));
		return v;
	}
}
