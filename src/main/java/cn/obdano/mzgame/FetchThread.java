package cn.obdano.mzgame;

import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.net.HttpRequest;

final class FetchThread extends Thread
{
  final GameHallActivity activity;
  private final HttpRequest loader;
  private final String path;
  private final String name;

  FetchThread(GameHallActivity activity, HttpRequest loader, String path, String name)
  {
	super();
    this.activity = activity;
    this.loader = loader;
    this.path = path;
    this.name = name;
  }

  /**
   * Same download as DownloadThread, but failures are only logged. No message reaches the handler.
   */
  public final void run()
  {
    try
    {
      loader.request(path,name);
      return;
    }
    catch (Exception localException)
    {
      ErrorLogger.log(localException);
    }
  }
}
