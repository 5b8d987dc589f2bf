package cn.obdano.mzgame;

import android.view.View;

final class ExitClickListener
  implements View.OnClickListener
{
  final GameSettingActivity activity;
  
  ExitClickListener(GameSettingActivity paramGameSettingActivity)
  {
    activity = paramGameSettingActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Plays the button sound first, then closes the settings screen.
    SoundManager.playButton(activity);
    activity.finish();
  }
}
