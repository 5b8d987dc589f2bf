package cn.obdano.mzgame;

import android.view.animation.Animation;

final class SecondAnimationListener implements Animation.AnimationListener {
	final LoadingAnimationListener2 parent;

	SecondAnimationListener(LoadingAnimationListener2 parent) {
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
		parent.activity.slideInAnimation.setDuration(2000);
		parent.activity.progressImage.startAnimation(parent.activity.slideInAnimation);
	}

}
