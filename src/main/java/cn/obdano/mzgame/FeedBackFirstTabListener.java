package cn.obdano.mzgame;

import android.view.View;

final class FeedBackFirstTabListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackFirstTabListener(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * Shows only commentLayout, since 0 is VISIBLE and 8 is GONE. The selected tab gets title_bg_1
   * and white text (-1); the others get title_bg_2 and title_bg_text_color.
   */
  public final void onClick(View paramView)
  {
    this.activity.myLayout.setVisibility(8);
    this.activity.commentLayout.setVisibility(0);
    this.activity.subLayout.setVisibility(8);
    this.activity.activityDetailButton.setBackgroundResource(R.drawable.title_bg_1);
    this.activity.winnersButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.meWinButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.activityDetailButton.setTextColor(-1);
    this.activity.winnersButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.meWinButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
  }
}
