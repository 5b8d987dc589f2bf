package cn.obdano.mzgame;

import android.graphics.Color;
import android.view.View;

final class FeedBackMineTabListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackMineTabListener(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Shows only myLayout and marks mineTabButton as the selected tab. It calls loadMyFeedback on
   * every click, even when this tab is already showing.
   */
  public final void onClick(View view)
  {
    this.activity.myLayout.setVisibility(View.VISIBLE);
    this.activity.commentLayout.setVisibility(View.GONE);
    this.activity.subLayout.setVisibility(View.GONE);
    this.activity.commentTabButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.newTabButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.mineTabButton.setBackgroundResource(R.drawable.title_bg_1);
    this.activity.commentTabButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.newTabButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.mineTabButton.setTextColor(Color.WHITE);
    this.activity.loadMyFeedback();
  }
}
