package cn.obdano.mzgame;

import android.view.animation.Animation;

/**
 * Animation listener for slide-in animation - chains to slide-out animation
 */
final class TouristsLoadingRepeatListener implements Animation.AnimationListener {
    /** The parent listener */
    final TouristsLoadingAnimationListener parent;

    /**
     * Creates a new TouristsLoadingRepeatListener instance.
     *
     * @param parent The TouristsLoadingAnimationListener instance
     */
    TouristsLoadingRepeatListener(TouristsLoadingAnimationListener parent) {
        this.parent = parent;
    }

    /**
     * Called when slide-in animation starts.
     *
     * @param animation The animation that started
     */
    public void onAnimationStart(Animation animation) {
        // No action needed
    }

    /**
     * Called when slide-in animation ends.
     * Unless the flag is set, plays the slide-out animation.
     *
     * @param animation The animation that ended
     */
    public void onAnimationEnd(Animation animation) {
        // Same stop flag as the slide-in step, checked again because it may have been set while
        // slide-in was running.
        if (!parent.activity.animationStopped) {
            // 3000 ms, matching the slide-in step.
            parent.activity.slideOutAnimation.setDuration(3000);
            parent.activity.progressView.startAnimation(
                    parent.activity.slideOutAnimation);
        }
    }

    /**
     * Called when animation repeats (not used).
     *
     * @param animation The animation that repeated
     */
    public void onAnimationRepeat(Animation animation) {
        // Not used
    }
}
