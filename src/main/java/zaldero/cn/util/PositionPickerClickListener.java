/*
 * Handles confirm and cancel in the position picker. When showAll is not set, a non-empty
 * selection goes on the Activity's own intent as "position_expection" and "position_id" and is
 * returned with result code 1000, and the Activity finishes. When showAll is set, the selection is
 * written to the target view instead. An empty selection shows "不限" with an empty tag, and each
 * confirm with an adapter closes the popup.
 */
package zaldero.cn.util;

import android.content.Intent;
import android.view.View;

import zaldero.cn.R;

class PositionPickerClickListener implements View.OnClickListener {
		final PositionPicker owner;
	
		PositionPickerClickListener(PositionPicker owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.confirm_button) {
				if (owner.adapter != null) {
					if (!owner.adapter.getSelectedValues().equals("")) {
						// 把选择结果返回给调用的Activity
						if (!owner.showAll) {
							Intent intent = owner.activity.getIntent();
							intent.putExtra("position_expection",owner.adapter.getSelectedValues());
							intent.putExtra("position_id",owner.adapter.getSelectedNames());
							owner.activity.setResult(1000, intent);
							owner.activity.finish();
						}
						else {// 直接显示在目标视图上
							if (owner.targetView != null) {
								owner.targetView.setText(owner.adapter.getSelectedValues());
								owner.targetView.setTag(owner.adapter.getSelectedNames());
							}
						}
					}
					else {
						owner.targetView.setText("不限");
						owner.targetView.setTag("");
					}
					
					owner.dismiss();
				}
			} else if (v.getId() == R.id.cancel_header) {
				owner.dismiss();
			}
			
		}
}
