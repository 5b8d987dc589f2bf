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
    int i = 5 - Math.abs((int)((l1 + localUserInfo2.lastActionTime - this.activity.lastActionTime.longValue()) / 60000L));
    // Integer division truncates, so 2.5 minutes elapsed gives 5 - 2 = 3. Five minutes or more
    // (0 or less) restarts the wait, with the start time set to now and the offset cleared.
    if (i <= 0)
    {
      this.activity.lastActionTime = Long.valueOf(System.currentTimeMillis());
      localUserInfo2.lastActionTime = 0L;
      this.activity.idleTimer.pause();
      this.activity.mzdouImage1.setVisibility(8);
      this.activity.mzdouImage2.setVisibility(0);
      return;
    }
    // Any positive value goes to showPrizeCountdown unchanged.
    GameActivity.showPrizeCountdown(this.activity, i);
  }
}
