package cn.obdano.mzgame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

final class GameSecondModeListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final Button tabButton;
  private final Button otherTabButton;
  private final RelativeLayout container;
  private final LayoutInflater inflater;

  GameSecondModeListener(GameActivity paramGameActivity, Button paramButton1, Button paramButton2, RelativeLayout paramRelativeLayout, LayoutInflater paramLayoutInflater)
  {
    this.activity = paramGameActivity;
    this.tabButton = paramButton1;
    this.otherTabButton = paramButton2;
    this.container = paramRelativeLayout;
    this.inflater = paramLayoutInflater;
  }

  /**
   * Here paramButton1 gets the unselected style title_bg_2 and paramButton2 the selected
   * title_bg_1, the reverse of GameFirstModeListener. Construct both listeners with the buttons in
   * matching order.
   */
  public final void onClick(View paramView)
  {
    if (!this.activity.expressionMode)
    {
      this.activity.expressionMode = true;
      this.activity.talkOpen = false;
      this.tabButton.setBackgroundResource(R.drawable.title_bg_2);
      this.otherTabButton.setBackgroundResource(R.drawable.title_bg_1);
      GameActivity.showFaceGrid(this.activity, this.container, this.inflater);
    }
  }
}
