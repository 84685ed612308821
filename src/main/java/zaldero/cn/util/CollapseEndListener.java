/*
 * Sets a view to GONE once its collapse animation ends, so it stops taking layout space after
 * shrinking to zero height.
 */
package zaldero.cn.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseEndListener extends AnimatorListenerAdapter {

	private final View view;

	CollapseEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.GONE);
	}
}
