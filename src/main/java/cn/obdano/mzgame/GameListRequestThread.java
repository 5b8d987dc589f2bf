package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class GameListRequestThread extends Thread
{
  final GameHallActivity activity;
  private final HttpRequest loader;
  private final String body;
  private final String sid;

  GameListRequestThread(GameHallActivity activity, HttpRequest loader, String body, String sid)
  {
	super();
    this.activity = activity;
    this.loader = loader;
    this.body = body;
    this.sid = sid;
  }

  /**
   * Sends the games-list request off the UI thread. On any exception, it posts message 8 to the hall
   * handler instead of throwing.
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
      Message msg = this.activity.handler.obtainMessage(8);
      this.activity.handler.sendMessage(msg);
    }
  }
}
