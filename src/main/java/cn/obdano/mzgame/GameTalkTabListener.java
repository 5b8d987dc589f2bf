package cn.obdano.mzgame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

final class GameTalkTabListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final Button tabButton;
  private final Button otherTabButton;
  private final RelativeLayout container;
  private final LayoutInflater inflater;

  GameTalkTabListener(GameActivity activity, Button tabButton, Button otherTabButton, RelativeLayout relativeLayout, LayoutInflater layoutInflater)
  {
    this.activity = activity;
    this.tabButton = tabButton;
    this.otherTabButton = otherTabButton;
    this.container = relativeLayout;
    this.inflater = layoutInflater;
  }

  /**
   * Does nothing when the first tab is already selected, so repeated clicks don't refill the
   * container. Both flags are set before showTalkList fills it.
   */
  public final void onClick(View view)
  {
    if (!this.activity.talkOpen)
    {
      this.activity.talkOpen = true;
      this.activity.expressionMode = false;
      this.tabButton.setBackgroundResource(R.drawable.title_bg_1);
      this.otherTabButton.setBackgroundResource(R.drawable.title_bg_2);
      GameActivity.showTalkList(this.activity, this.container, this.inflater);
    }
  }
}
