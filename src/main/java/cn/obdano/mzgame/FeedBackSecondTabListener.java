package cn.obdano.mzgame;

import android.view.View;

final class FeedBackSecondTabListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackSecondTabListener(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * Shows only subLayout and marks winnersButton as the selected tab. The three tab listeners must
   * use the same selected and unselected styles.
   */
  public final void onClick(View paramView)
  {
    this.activity.myLayout.setVisibility(8);
    this.activity.commentLayout.setVisibility(8);
    this.activity.subLayout.setVisibility(0);
    this.activity.activityDetailButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.winnersButton.setBackgroundResource(R.drawable.title_bg_1);
    this.activity.meWinButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.activityDetailButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.winnersButton.setTextColor(-1);
    this.activity.meWinButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
  }
}
