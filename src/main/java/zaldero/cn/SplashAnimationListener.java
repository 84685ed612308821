package zaldero.cn;

import android.view.animation.Animation;

/**
 * When the splash animation ends, the splash screen goes on to the guide (first run) or the next
 * screen.
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.checkFirstGuide();
	}
}
