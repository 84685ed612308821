/*
 * Row click handling for the single-choice list with a reset footer: moves the check mark to the
 * tapped row and passes the position on when the callback is a PresentStatuBinder.
 */
package zaldero.cn.util;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import zaldero.cn.user.ui.PresentStatuBinder;

class ListItemSelectListener implements AdapterView.OnItemClickListener {
	
	final PickerDialog owner;
	
	private final ArrayList items;

	private final View footer;

	private final SingleChoiceAdapter adapter;

	private final OnItemSelectListener callback;

	ListItemSelectListener(PickerDialog owner, ArrayList items, View view,
			SingleChoiceAdapter adapter, OnItemSelectListener callback) {
		this.owner = owner;
		this.items = items;
		this.footer = view;
		this.adapter = adapter;
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The footer is also a list row, at position items.size(); e.g. with 3 items, a tap at
		// position 3 is the footer and is ignored.
		if (position != items.size() && view != footer) {
			adapter.setSelectedIndex(position);
			// Redraws the rows so the previously marked row loses its mark.
			adapter.notifyDataSetChanged();
			if(callback != null && callback instanceof PresentStatuBinder)
				((PresentStatuBinder)callback).setPosition(position);
		}
	}
}
