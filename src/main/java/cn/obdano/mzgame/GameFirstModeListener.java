package cn.obdano.mzgame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

final class GameFirstModeListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final Button tabButton;
  private final Button otherTabButton;
  private final RelativeLayout container;
  private final LayoutInflater inflater;

  GameFirstModeListener(GameActivity paramGameActivity, Button paramButton1, Button paramButton2, RelativeLayout paramRelativeLayout, LayoutInflater paramLayoutInflater)
  {
    this.activity = paramGameActivity;
    this.tabButton = paramButton1;
    this.otherTabButton = paramButton2;
    this.container = paramRelativeLayout;
    this.inflater = paramLayoutInflater;
  }

  /**
   * Does nothing when the first tab is already selected, so repeated clicks don't refill the
   * container. Both flags are set before access$4400 fills it.
   */
  public final void onClick(View paramView)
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
