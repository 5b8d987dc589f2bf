package cn.obdano.mzgame;

import android.view.View;

final class FeedBackThirdTabListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackThirdTabListener(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * Shows only myLayout and marks meWinButton as the selected tab. It calls loadMyFeedback on
   * every click, even when this tab is already showing.
   */
  public final void onClick(View paramView)
  {
    this.activity.myLayout.setVisibility(0);
    this.activity.commentLayout.setVisibility(8);
    this.activity.subLayout.setVisibility(8);
    this.activity.activityDetailButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.winnersButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.meWinButton.setBackgroundResource(R.drawable.title_bg_1);
    this.activity.activityDetailButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.winnersButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.meWinButton.setTextColor(-1);
    this.activity.loadMyFeedback();
  }
}
