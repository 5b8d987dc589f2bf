package cn.obdano.mzgame;

import android.view.View;

final class FeedBackCancelListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackCancelListener(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The clicked view is ignored; FeedBackActivity.clearSubmitThread does all the work.
   */
  public final void onClick(View view)
  {
    FeedBackActivity.clearSubmitThread(this.activity);
  }
}
