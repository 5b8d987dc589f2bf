package cn.obdano.mzgame;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

final class GameFaceTabListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final Button tabButton;
  private final Button otherTabButton;
  private final RelativeLayout container;
  private final LayoutInflater inflater;

  GameFaceTabListener(GameActivity activity, Button tabButton, Button otherTabButton, RelativeLayout relativeLayout, LayoutInflater layoutInflater)
  {
    this.activity = activity;
    this.tabButton = tabButton;
    this.otherTabButton = otherTabButton;
    this.container = relativeLayout;
    this.inflater = layoutInflater;
  }

  /**
   * Here tabButton gets the unselected style title_bg_2 and otherTabButton the selected
   * title_bg_1, the reverse of GameTalkTabListener. Construct both listeners with the buttons in
   * matching order.
   */
  public final void onClick(View view)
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
