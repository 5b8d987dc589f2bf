package cn.obdano.mzgame;

import android.view.View;

final class FeedBackReloadListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackReloadListener(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * The clicked view is ignored; FeedBackActivity.access$2500 does all the work.
   */
  public final void onClick(View paramView)
  {
    FeedBackActivity.submitFeedback(this.activity);
  }
}
