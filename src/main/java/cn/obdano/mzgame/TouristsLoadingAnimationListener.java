package cn.obdano.mzgame;

import android.view.animation.Animation;

/**
 * Animation listener that starts the slide-in animation and chains it to the slide-out animation
 */
final class TouristsLoadingAnimationListener implements Animation.AnimationListener {
    /** The parent activity */
    final TouristsLoadingActivity activity;

    /**
     * Creates a new TouristsLoadingAnimationListener instance.
     *
     * @param activity The TouristsLoadingActivity instance
     */
    TouristsLoadingAnimationListener(TouristsLoadingActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the animation starts.
     *
     * @param animation The animation that started
     */
    public void onAnimationStart(Animation animation) {
        // No action needed
    }

    /**
     * Called when the animation ends.
     * Unless the flag is set, plays the slide-in animation.
     *
     * @param animation The animation that ended
     */
    public void onAnimationEnd(Animation animation) {
        // Set up listener that follows the slide-in animation
        activity.slideInAnimation.setAnimationListener(
                new TouristsLoadingRepeatListener(this));
        // A new follow-up listener replaces the previous one on every end; once animationStopped
        // is true, the chain stops here and nothing more is started.
        if (!activity.animationStopped) {
            // Each step lasts 3000 ms, so one slide-in followed by one slide-out takes 6 seconds.
            activity.slideInAnimation.setDuration(3000);
            activity.progressView.startAnimation(activity.slideInAnimation);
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
