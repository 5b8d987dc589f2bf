package cn.obdano.mzgame;

import android.view.View;
import cn.obdano.mzgame.common.UserInfo2;

final class GameTimerClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameTimerClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    long l1 = System.currentTimeMillis();
    UserInfo2 userInfo = UserInfo2.getInstance();
    // minutes left of the five-minute wait
    int i = 5 - Math.abs((int)((l1 + userInfo.lastActionTime - this.activity.lastActionTime.longValue()) / 60000L));
    // Integer division truncates, so 2.5 minutes elapsed gives 5 - 2 = 3. Five minutes or more
    // (0 or less) restarts the wait, with the start time set to now and the offset cleared.
    if (i <= 0)
    {
      this.activity.lastActionTime = Long.valueOf(System.currentTimeMillis());
      userInfo.lastActionTime = 0L;
      this.activity.idleTimer.pause();
      this.activity.mzdouImage1.setVisibility(View.GONE);
      this.activity.mzdouImage2.setVisibility(View.VISIBLE);
      return;
    }
    // Any positive value goes to showPrizeCountdown unchanged.
    GameActivity.showPrizeCountdown(this.activity, i);
  }
}
