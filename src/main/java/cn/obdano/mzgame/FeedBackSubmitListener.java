package cn.obdano.mzgame;

import android.view.View;

final class FeedBackSubmitListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackSubmitListener(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * The clicked view is ignored; FeedBackActivity.access$2700 does all the work.
   */
  public final void onClick(View paramView)
  {
    FeedBackActivity.clearSubmitThread(this.activity);
  }
}
