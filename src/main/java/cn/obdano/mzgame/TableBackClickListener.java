/*
 * Back button at the game table: asks for confirmation when the player's seat is occupied, and
 * otherwise leaves the table at once.
 */
package cn.obdano.mzgame;

import android.view.View;

final class TableBackClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  TableBackClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    int i = this.activity.getMySeat();
    // getMySeat gives -1 when unseated; that check comes first, so seatOccupied is never indexed
    // with -1.
    if ((i != -1) && (this.activity.seatOccupied[i] == 1))
      this.activity.confirmExit();
    else
      this.activity.leaveTable(0);
  }
}
