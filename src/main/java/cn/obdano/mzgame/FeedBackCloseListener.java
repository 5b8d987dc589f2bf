package cn.obdano.mzgame;

import android.view.View;

final class FeedBackCloseListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackCloseListener(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * The button sound plays before the activity finishes.
   */
  public final void onClick(View paramView)
  {
    SoundManager.playButton(this.activity);
    this.activity.finish();
  }
}
