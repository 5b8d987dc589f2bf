/*
 * Runs when the loading animation it is attached to ends, and starts a two-second
 * slideOutAnimation on progressImage.
 */
package cn.obdano.mzgame;

import android.view.animation.Animation;

final class RegisterLoadingAnimationListener implements Animation.AnimationListener {
	final RegisterLoadingActivity activity;

	RegisterLoadingAnimationListener(RegisterLoadingActivity activity) {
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
		// Attached before startAnimation, so RegisterLoadingRepeatListener is in place to start
		// slideInAnimation when this slide-out ends.
		activity.slideOutAnimation.setAnimationListener(new RegisterLoadingRepeatListener(this));
		activity.slideOutAnimation.setDuration(2000);
		activity.progressImage.startAnimation(activity.slideOutAnimation);
	}

}
