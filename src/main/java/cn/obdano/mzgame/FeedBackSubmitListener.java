package cn.obdano.mzgame;

import android.view.View;

final class FeedBackSubmitListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackSubmitListener(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The clicked view is ignored; FeedBackActivity.submitFeedback does all the work.
   */
  public final void onClick(View view)
  {
    FeedBackActivity.submitFeedback(this.activity);
  }
}
