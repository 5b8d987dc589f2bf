/*
 * Plays the button sound unless SoundManager.ilbcBusy is set, then shows the table's volumeDialog.
 */
package cn.obdano.mzgame;

import android.view.View;

final class OpenPanelClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  OpenPanelClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.activity.volumeDialog.show();
  }
}
