/*
 * Returns true only for ACTION_MOVE, so the view's own touch handling never receives drags, while
 * taps and other actions reach it as usual.
 */
package zaldero.cn.bbs;

import android.view.MotionEvent;
import android.view.View;

class SendPostTouchListener implements View.OnTouchListener {

	final SendPostActivity activity;
	
	SendPostTouchListener(SendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return (event.getAction() == MotionEvent.ACTION_MOVE);
	}

}
