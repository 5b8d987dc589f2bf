package cn.obdano.mzgame;

import android.view.animation.Animation;

final class LoadingAnimationListener2 implements Animation.AnimationListener {
	final RegisterLoadingActivity activity;

	LoadingAnimationListener2(RegisterLoadingActivity activity) {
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
		activity.slideOutAnimation.setAnimationListener(new SecondAnimationListener(this));
		activity.slideOutAnimation.setDuration(2000);
		activity.progressImage.startAnimation(activity.slideOutAnimation);
	}

}
