package zaldero.cn.user.ui;

import zaldero.cn.R;

/**
 * A click on v toggles the future_date_checkbox box inside it, so v must contain that box.
 */
class CheckBoxToggleListener3 implements android.view.View.OnClickListener {

	final EduEditActivity activity;

	CheckBoxToggleListener3(EduEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(android.view.View v) {
		((android.widget.CheckBox) v.findViewById(R.id.future_date_checkbox)).toggle();
	}
}
