/*
 * Reacts to a network error box by dismissing it and finishing all activities tracked by
 * ActivityCollector; unlike the leave listeners, it never plays a sound.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class NetworkErrorClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  NetworkErrorClickListener(GameActivity activity, MsgBox msgBox)
  {
    this.activity = activity;
    this.msgBox = msgBox;
  }

  public final void onClick(View view)
  {
    this.msgBox.dismiss();
    ActivityCollector.finishAll();
  }
}
