package cn.obdano.mzgame;

import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.net.HttpRequest;

final class FaceUpdateThread extends Thread
{
  final GameHallActivity activity;
  private final HttpRequest loader;
  private final String body;
  private final String sid;

  FaceUpdateThread(GameHallActivity activity, HttpRequest loader, String body, String sid)
  {
	super();
    this.activity = activity;
    this.loader = loader;
    this.body = body;
    this.sid = sid;
  }

  /**
   * Sends the avatar update as GameListRequestThread sends its request, but failures are only
   * logged. No message reaches the handler.
   */
  public final void run()
  {
    try
    {
      loader.request(body, sid);
      return;
    }
    catch (Exception e)
    {
      ErrorLogger.log(e);
    }
  }
}
