/*
 * Toggles the cb_work_current check box inside the clicked view, so a click anywhere on its row
 * flips it.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.widget.CheckBox;

import zaldero.cn.R;

class CheckBoxToggleListener2 implements View.OnClickListener {
	
	final WEEditActivity activity;

	CheckBoxToggleListener2(WEEditActivity weUnit) {
		this.activity = weUnit;
	}

	@Override
	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.cb_work_current);
		checkBox.toggle();
	}

	
}
