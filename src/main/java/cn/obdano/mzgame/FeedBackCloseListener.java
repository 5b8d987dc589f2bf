/*
 * Closes the feedback screen with a button sound.
 */
package cn.obdano.mzgame;

import android.view.View;

final class FeedBackCloseListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackCloseListener(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // Unlike the game listeners, this plays the sound without checking ilbcBusy.
    SoundManager.playButton(this.activity);
    this.activity.finish();
  }
}
