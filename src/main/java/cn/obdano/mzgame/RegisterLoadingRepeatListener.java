/*
 * Second step of the register loading sequence: when slideOutAnimation ends, it starts a
 * two-second slideInAnimation on progressImage.
 */
package cn.obdano.mzgame;

import android.view.animation.Animation;

final class RegisterLoadingRepeatListener implements Animation.AnimationListener {
	final RegisterLoadingAnimationListener parent;

	RegisterLoadingRepeatListener(RegisterLoadingAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The activity is reached through the parent listener, which holds the only reference this
		// class keeps.
		parent.activity.slideInAnimation.setDuration(2000);
		parent.activity.progressImage.startAnimation(parent.activity.slideInAnimation);
	}

}
