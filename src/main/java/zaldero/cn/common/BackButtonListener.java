/*
 * Closes SettingCommActivity on click, going back to the screen below it.
 */
package zaldero.cn.common;

import android.view.View;

// 返回
class BackButtonListener implements View.OnClickListener {
	final SettingCommActivity activity;

	BackButtonListener(SettingCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
