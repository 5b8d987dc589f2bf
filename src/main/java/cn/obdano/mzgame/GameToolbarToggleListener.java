package cn.obdano.mzgame;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

final class GameToolbarToggleListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameToolbarToggleListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Toggles toolPanel, and each direction has its own rotation animation. The button sound is
   * skipped while SoundManager.ilbcBusy is set.
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    // isShown is also false when an ancestor is hidden, and in that case this branch opens the
    // panel.
    if (!this.activity.toolLayout.isShown())
    {
      Animation localAnimation2 = AnimationUtils.loadAnimation(this.activity, R.anim.roate_tool);
      localAnimation2.setInterpolator(new LinearInterpolator());
      this.activity.toolLayout.startAnimation(localAnimation2);
      this.activity.toolLayout.setVisibility(0);
      return;
    }
    Animation localAnimation1 = AnimationUtils.loadAnimation(this.activity, R.anim.roate_clockwise_tool);
    localAnimation1.setInterpolator(new LinearInterpolator());
    this.activity.toolLayout.startAnimation(localAnimation1);
    this.activity.toolLayout.setVisibility(8);
  }
}
