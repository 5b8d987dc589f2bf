/*
 * Plays the button sound and finishes the ActivityActivity it belongs to, closing that screen.
 */
package cn.obdano.mzgame;

import android.view.View;

final class FinishActivityClickListener
  implements View.OnClickListener
{
  final ActivityActivity activity;

  FinishActivityClickListener(ActivityActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    SoundManager.playButton(this.activity);
    this.activity.finish();
  }
}
