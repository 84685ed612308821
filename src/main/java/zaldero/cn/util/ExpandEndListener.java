/*
 * Marks a view VISIBLE when its expand animation ends; ViewAnimations.expand has already made it
 * visible before the animation starts.
 */
package zaldero.cn.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ExpandEndListener extends AnimatorListenerAdapter {

	private final View view;

	ExpandEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}
}
