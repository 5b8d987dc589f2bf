/*
 * Toggles the tool panel with a rotation animation: one animation when opening, the other when
 * closing.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

final class GameToolbarToggleListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameToolbarToggleListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    // isShown is false when the panel or any ancestor is not visible, so a hidden panel always
    // takes the opening path.
    if (!this.activity.toolLayout.isShown())
    {
      Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.roate_tool);
      animation.setInterpolator(new LinearInterpolator());
      this.activity.toolLayout.startAnimation(animation);
      this.activity.toolLayout.setVisibility(View.VISIBLE);
      return;
    }
    Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.roate_clockwise_tool);
    animation.setInterpolator(new LinearInterpolator());
    this.activity.toolLayout.startAnimation(animation);
    // Visibility is set right after starting the closing animation.
    this.activity.toolLayout.setVisibility(View.GONE);
  }
}
