/*
 * Routes result messages to ActivityDetailActivity: codes 0, 1 and 2 pass their string payload to
 * showDetail, showJoinResult and showAwardResult respectively.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import cn.obdano.mzgame.common.ErrorLogger;

final class ActivityDetailHandler extends Handler
{
  final ActivityDetailActivity activity;

  ActivityDetailHandler(ActivityDetailActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    // The loading indicator is hidden for every message, including unknown codes, before dispatch.
    this.activity.hideLoading();
    switch (message.what) {
    case 0:
      // The cast sits outside the try, so only exceptions from the show call are caught and
      // logged.
      String str = (String) message.obj;
      // Exceptions from showing the detail, join or award result are logged here.
      try
      {
        this.activity.showDetail(str);
      }
      catch (Exception e)
      {
        ErrorLogger.log(e);
      }
      break;
    case 1:
      String result = (String) message.obj;
      try
      {
        this.activity.showJoinResult(result);
      }
      catch (Exception e)
      {
        ErrorLogger.log(e);
      }
      break;
    case 2:
      String result1 = (String) message.obj;
      try
      {
        this.activity.showAwardResult(result1);
      }
      catch (Exception e)
      {
        ErrorLogger.log(e);
      }
      break;
    default:
      break;
    }
  }
}
