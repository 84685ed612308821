/*
 * Animates a view's height: on each animator frame, the listener writes the current value into the
 * view's layout params.
 */
package zaldero.cn.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the view's height to each animated value.
 */
class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	private final View view;

	HeightAnimatorListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The cast needs an animator that yields Integer values, such as one built with
		// ValueAnimator.ofInt.
		params.height = (Integer) animation.getAnimatedValue();
		// Assigning the params again makes the view request a new layout with the new height.
		view.setLayoutParams(params);
	}
}
