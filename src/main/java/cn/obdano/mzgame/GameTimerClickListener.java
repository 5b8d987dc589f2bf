package cn.obdano.mzgame;

import android.view.View;
import cn.obdano.mzgame.common.UserInfo2;

final class GameTimerClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameTimerClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  public final void onClick(View paramView)
  {
    long l1 = System.currentTimeMillis();
    UserInfo2 localUserInfo2 = UserInfo2.getInstance();
    // minutes left of the five-minute wait
    int i = 5 - Math.abs((int)((l1 + localUserInfo2.rewardTimeOffset - this.activity.rewardStartTime.longValue()) / 60000L));
    // Integer division truncates, so 2.5 minutes elapsed gives 5 - 2 = 3. Only exactly 0 restarts
    // the wait, with the start time set to now and the offset cleared.
    if (i == 0)
    {
      this.activity.rewardStartTime = Long.valueOf(System.currentTimeMillis());
      localUserInfo2.rewardTimeOffset = 0L;
      this.activity.rewardTimer.start();
      this.activity.rewardWaitView.setVisibility(8);
      this.activity.rewardReadyView.setVisibility(0);
      return;
    }
    // Any non-zero value goes to access$4300 unchanged.
    GameActivity.access$4300(this.activity, i);
  }
}
