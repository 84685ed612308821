/*
 * Writes setting 5 through PrefsHelper at each toggle, so the stored value follows the latest
 * state of the checkbox.
 */
package zaldero.cn.common;

import android.widget.CompoundButton;

import zaldero.cn.util.PrefsHelper;

/**
 * 记住密码：勾选时设置5为"0"，否则为"1"
 */
class RememberCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	RememberCheckedListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PrefsHelper.setSettingValue(activity, 5, isChecked ? "0" : "1");
	}
}
