/*
 * Runs the HttpRequest's fetch on a background thread; any exception is turned into message 8 on
 * the hall handler, which closes the update dialog and shows an error box.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class LoaderThread extends Thread
{
  final GameHallActivity activity;
  private final HttpRequest loader;

  LoaderThread(GameHallActivity activity, HttpRequest loader)
  {
	super();
    this.activity = activity;
    this.loader = loader;
  }

  public final void run()
  {
    try
    {
      loader.fetch();
      return;
    }
    catch (Exception e)
    {
      Message msg = this.activity.handler.obtainMessage(8);
      this.activity.handler.sendMessage(msg);
    }
  }
}
