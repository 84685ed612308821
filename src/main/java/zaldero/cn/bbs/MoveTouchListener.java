/*
 * Consumes ACTION_MOVE events so the attached view ignores drags. Every other action returns false
 * and passes through.
 */
package zaldero.cn.bbs;

import android.view.MotionEvent;
import android.view.View;

// 滑屏操作
class MoveTouchListener implements View.OnTouchListener {

	MoveTouchListener(BBsSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}

		return false;
	}

	final BBsSendPostActivity activity;
}
