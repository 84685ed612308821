/*
 * Collapses the reply UI on touch: it hides the emoji panel if it is shown, swaps the reply bar
 * for the bottom bar and hides the keyboard.
 */
package zaldero.cn.bbs;

import android.view.MotionEvent;
import android.view.View;

class HidePanelTouchListener2 implements View.OnTouchListener {
	final BBsBlockQuestionDetail activity;

	HidePanelTouchListener2(BBsBlockQuestionDetail detail) {
		activity = detail;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (activity.emojiPanel.getVisibility() == View.VISIBLE) {
			activity.emojiPanel.setVisibility(View.GONE);
		}
		activity.replyBar.setVisibility(View.GONE);
		activity.bottomBar.setVisibility(View.VISIBLE);
		activity.hideKeyboard();
		// Returning false leaves the touch unconsumed, so the touched view still handles it.
		return false;
	}
}
