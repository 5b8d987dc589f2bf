package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class DownloadThread extends Thread
{
  final GameHallActivity activity;
  private final HttpRequest loader;
  private final String path;
  private final String name;

  DownloadThread(GameHallActivity activity, HttpRequest loader, String path, String name)
  {
	super();
    this.activity = activity;
    this.loader = loader;
    this.path = path;
    this.name = name;
  }

  /**
   * Calls download(path, name) off the UI thread. On any exception, it posts message 8 to the hall
   * handler instead of throwing.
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
      Message msg = this.activity.handler.obtainMessage(8);
      this.activity.handler.sendMessage(msg);
    }
  }
}
