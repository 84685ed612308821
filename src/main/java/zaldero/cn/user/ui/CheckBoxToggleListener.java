/*
 * Lets a click anywhere on a row flip its checkbox: the clicked view is searched for the checkbox
 * id and that box is toggled.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.widget.CheckBox;

import zaldero.cn.R;

class CheckBoxToggleListener implements View.OnClickListener {

	final ProjectEditActivity activity;

	CheckBoxToggleListener(ProjectEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CheckBox check = (CheckBox) view.findViewById(R.id.checkbox);
		check.toggle();
	}

}
