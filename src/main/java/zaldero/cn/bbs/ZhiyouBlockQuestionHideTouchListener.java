/*
 * On any touch, closes the emoji panel if it is visible and hides the keyboard, then returns false
 * so the view still handles the touch.
 */
package zaldero.cn.bbs;

import android.view.MotionEvent;
import android.view.View;

class ZhiyouBlockQuestionHideTouchListener implements View.OnTouchListener {

	final ZhiyouBlockQuestionDetail detail;
	
	ZhiyouBlockQuestionHideTouchListener(ZhiyouBlockQuestionDetail detail) {
		this.detail = detail;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (detail.emojiPanel.getVisibility() == View.VISIBLE) {  //隐藏表情面板
			detail.emojiPanel.setVisibility(View.GONE);
		}
		detail.hideKeyboard();
		return false;
	}
	
}
