/*
 * Handles the change-table button: it resets the table view to an empty state and asks the game
 * connection to sit down again, showing a loading box meanwhile.
 */
package cn.obdano.mzgame;

import android.view.View;
import cn.obdano.mzgame.common.AppContext;

final class ChangeTableClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  ChangeTableClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    int i = this.activity.getMySeat();
    // getMySeat returns -1 when the player has no seat, and a nonzero seatOccupied entry also
    // blocks the change; in both cases nothing happens, not even the sound.
    if ((i == -1) || (this.activity.seatOccupied[i] != 0))
      return;
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    GameActivity.showLoadingBox(this.activity, "正在加载游戏，请稍候...");
    this.activity.countdownTimer.pause();
    this.activity.timer.setTime("15");
    this.activity.timer.refresh();
    this.activity.toolLayout.setVisibility(View.GONE);
    this.activity.clearCardInfos();
    // Exactly four card views are cleared and hidden, so cardViews must hold at least four entries
    // or get(j) throws.
    for (int j = 0; j < 4; j++)
    {
      ((CardView)this.activity.cardViews.get(j)).clearCards();
      ((CardView)this.activity.cardViews.get(j)).setVisibility(View.GONE);
    }
    this.activity.dismissAllDialogs();
    // Sent last, after the local state is cleared, so a reply can't arrive while old cards or
    // dialogs are still showing.
    AppContext.getInstance().getGameConnection().sitDown("123");
  }
}
