/*
 * Switches the feedback screen to its comment view when that tab is clicked, by setting the
 * visibility of three layouts and the style of three tab buttons on the shared FeedBackActivity.
 */
package cn.obdano.mzgame;

import android.graphics.Color;
import android.view.View;

final class FeedBackCommentTabListener
  implements View.OnClickListener
{
  final FeedBackActivity activity;

  FeedBackCommentTabListener(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Shows only commentLayout. The selected tab gets title_bg_1 and white text; the others get
   * title_bg_2 and title_bg_text_color.
   */
  public final void onClick(View view)
  {
    // Unlike the mine tab, no load call is made here, so the comment view is only shown.
    this.activity.myLayout.setVisibility(View.GONE);
    this.activity.commentLayout.setVisibility(View.VISIBLE);
    this.activity.subLayout.setVisibility(View.GONE);
    // The other two tab listeners set these same styles with the roles swapped, so a style change
    // here must be made in all three.
    this.activity.commentTabButton.setBackgroundResource(R.drawable.title_bg_1);
    this.activity.newTabButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.mineTabButton.setBackgroundResource(R.drawable.title_bg_2);
    this.activity.commentTabButton.setTextColor(Color.WHITE);
    this.activity.newTabButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
    this.activity.mineTabButton.setTextColor(this.activity.getResources().getColor(R.color.title_bg_text_color));
  }
}
