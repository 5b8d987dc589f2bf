/*
 * Reacts to message code 11 by extracting a face URL from the string payload, saving it on the
 * profile and loading the head image; other codes are ignored.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import cn.obdano.mzgame.common.UserInfo2;

final class AccountMessageHandler extends Handler
{
  final GameHallActivity activity;
  private final UserInfo2 profile;

  AccountMessageHandler(GameHallActivity activity, UserInfo2 profile)
  {
    this.activity = activity;
    this.profile = profile;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 11:
      String str = (String)message.obj;
      String iconUrl = GameHallActivity.parseFaceUrl(str);
      // A null result from parseFaceUrl leaves both the profile and the head image untouched.
      if (iconUrl != null) {
        profile.faceUrl = iconUrl;
        this.activity.loadHeadImage(iconUrl);
      }
      break;
    default:
      break;
    }
  }
}
