/*
 * Height animations that slide a view open or shut: a ValueAnimator runs between two heights and
 * HeightAnimatorListener receives each animated value, while end listeners set the final
 * visibility.
 */
package zaldero.cn.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

public class ViewAnimations {
	@SuppressLint("NewApi")
	public static ValueAnimator createHeightAnimator(View view, int start,
			int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);

		animator.addUpdateListener(new HeightAnimatorListener(view));
		return animator;
	}

	@SuppressLint("NewApi")
	public static void collapse(final View view) {
		// Runs from the current laid-out height down to 0, after which the view is set to GONE.
		ValueAnimator anim = createHeightAnimator(view, view.getHeight(), 0);

		anim.addListener(new CollapseEndListener(view));
		anim.start();
	}

	@SuppressLint("NewApi")
	public static void expand(final View view) {
		// The view is made visible first so it is drawn while it grows from zero height.
		view.setVisibility(View.VISIBLE);

		final View parent = (View) view.getParent();
		// The width is capped at the parent's inner width and the height is unbounded, giving the
		// height the content needs; e.g. a 300-pixel parent with 10 pixels of padding on each side
		// allows 280. The parent must already be measured.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth()
						- parent.getPaddingLeft() - parent.getPaddingRight(),
						View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
						0, View.MeasureSpec.UNSPECIFIED));

		ValueAnimator anim = createHeightAnimator(view, 0,
				view.getMeasuredHeight());
		anim.addListener(new ExpandEndListener(view));
		anim.start();
	}
}
