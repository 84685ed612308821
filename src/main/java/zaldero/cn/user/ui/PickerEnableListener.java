/*
 * Disables the date picker while the checkbox it listens to is ticked and enables it when cleared.
 * This fits EndDateClickListener, which ignores the picker when that box is ticked.
 */
package zaldero.cn.user.ui;

class PickerEnableListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final EduEditActivity activity;

	private final zaldero.cn.picker.DatePicker picker;

	PickerEnableListener(EduEditActivity activity, zaldero.cn.picker.DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
		picker.setEnable(!isChecked);
	}
}
