/*
 * When the backward leg ends, plays forwardAnimation on the progress bar over 3000 ms unless
 * animationStopped is set. It reaches the activity through the LoadingAnimationListener that
 * created it.
 */
package cn.obdano.mzgame;

import android.view.animation.Animation;

final class LoadingAnimationRepeatListener implements Animation.AnimationListener {
	final LoadingAnimationListener parent;
	
	LoadingAnimationRepeatListener(LoadingAnimationListener parent){
		this.parent = parent;
	}
	
	public void onAnimationEnd(Animation animation) {
		if (!parent.activity.animationStopped) {
			parent.activity.forwardAnimation.setDuration(3000);
			parent.activity.progressBar.startAnimation(parent.activity.forwardAnimation);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
