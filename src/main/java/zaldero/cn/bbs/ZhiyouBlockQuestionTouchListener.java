/*
 * Returns true only for ACTION_MOVE, so drags never reach the view's own touch handling, while
 * taps and other actions still do.
 */
package zaldero.cn.bbs;

import android.view.MotionEvent;
import android.view.View;

class ZhiyouBlockQuestionTouchListener implements View.OnTouchListener {

	final ZhiyouBlockQuestionDetail detail;
	
	ZhiyouBlockQuestionTouchListener(ZhiyouBlockQuestionDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return (event.getAction() == MotionEvent.ACTION_MOVE);
	}

}
