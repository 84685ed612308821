/*
 * Handles touches on a DropDownPopup's content: when a finger lifts below the bottom of the child
 * with scrollViewId, the popup is dismissed, and every event is consumed.
 */
package zaldero.cn.util;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	
	private final int scrollViewId;
	final DropDownPopup popup;

	PopupDismissTouchListener(DropDownPopup popup, int scrollViewId) {
		this.popup = popup;
		this.scrollViewId = scrollViewId;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// scrollViewId must name a view inside the content, or target is null.
		View target = popup.contentView.findViewById(scrollViewId);
		int bottom = target.getBottom();
		int y = (int) event.getY();
		// 抬起手指且位置在目标视图下方时关闭弹窗
		if (event.getAction() == 1 && y > bottom){
			popup.dismiss();
		}
		return true;
	}
}
