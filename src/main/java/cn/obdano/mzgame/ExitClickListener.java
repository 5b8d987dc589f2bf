/*
 * When its view is clicked, plays the button sound and then closes the settings activity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class ExitClickListener
  implements View.OnClickListener
{
  final GameSettingActivity activity;
  
  ExitClickListener(GameSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    SoundManager.playButton(activity);
    activity.finish();
  }
}
