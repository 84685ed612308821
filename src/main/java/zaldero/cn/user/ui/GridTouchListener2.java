package zaldero.cn.user.ui;

import android.view.MotionEvent;
import android.view.View;

/** Emoji grids do not scroll: a move is swallowed, so the pager swipes (bbs.MoveTouchListener). */
class GridTouchListener2 implements View.OnTouchListener {

	final SharePositionToBBS activity;

	GridTouchListener2(SharePositionToBBS activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}
}
