/*
 * When the animation it is attached to ends, plays backwardAnimation on the progress bar over 3000
 * ms. A new LoadingAnimationRepeatListener on backwardAnimation then plays forwardAnimation, and
 * each leg is skipped once animationStopped is true.
 */
package cn.obdano.mzgame;

import android.view.animation.Animation;

final class LoadingAnimationListener implements Animation.AnimationListener {
	final LoginLoadingActivity activity;
	LoadingAnimationListener(LoginLoadingActivity activity){
		this.activity = activity;
	}
	public void onAnimationEnd(Animation animation) {
		activity.backwardAnimation.setAnimationListener(new LoadingAnimationRepeatListener(this));
		if (!activity.animationStopped) {
			activity.backwardAnimation.setDuration(3000);
			activity.progressBar.startAnimation(activity.backwardAnimation);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
