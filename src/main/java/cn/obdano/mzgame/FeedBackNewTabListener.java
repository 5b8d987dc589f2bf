package cn.obdano.mzgame;

import android.graphics.Color;
import android.view.View;

final class FeedBackNewTabListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackNewTabListener(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Shows only subLayout and marks newTabButton as the selected tab. The three tab listeners must
   * use the same selected and unselected styles.
   */
  public final void onClick(View view)
  {
    this.activity.myLayout.setVisibility(View.GONE);
    this.activity.commentLayout.setVisibility(View.GONE);
    this.activity.subLayout.setVisibility(View.VISIBLE);
    this.activity.commentTabButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.newTabButton.setBackgroundResource(R.drawable.title_bg_1);
    this.activity.mineTabButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.commentTabButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.newTabButton.setTextColor(Color.WHITE);
    this.activity.mineTabButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
  }
}
