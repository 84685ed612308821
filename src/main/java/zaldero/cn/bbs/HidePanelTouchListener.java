/*
 * On any touch, closes the emoji and quote panels, shows the close button and hides the keyboard.
 * It returns false so the touched view still gets the event.
 */
package zaldero.cn.bbs;

import android.view.MotionEvent;
import android.view.View;

// 隐藏表情和引用文本窗口触摸事件
class HidePanelTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A visibility of 0 is View.VISIBLE.
		if (activity.emojiPanel.getVisibility() == 0) {
			activity.emojiPanel.setVisibility(View.GONE);
		}
		activity.quotePanel.setVisibility(View.GONE);
		activity.closeButton.setVisibility(View.VISIBLE);
		activity.hideKeyboard();
		return false;
	}

	HidePanelTouchListener(BBsMoreReplyActivity activity) {
		this.activity = activity;
	}

	final BBsMoreReplyActivity activity;
}
