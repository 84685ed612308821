/*
 * Closes PayForActivity on click, going back to the screen below it.
 */
package zaldero.cn.common;

import android.view.View;

// 返回
class PayBackClickListener implements View.OnClickListener {
	final PayForActivity activity;

	PayBackClickListener(PayForActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
