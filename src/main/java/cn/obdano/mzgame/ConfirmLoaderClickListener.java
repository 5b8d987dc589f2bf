/*
 * Confirms the hall's update dialog: it plays the button sound, cancels updateDialog and runs the
 * given HttpRequest's fetch on a new LoaderThread off the UI thread.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.net.HttpRequest;

final class ConfirmLoaderClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final HttpRequest loader;

  ConfirmLoaderClickListener(GameHallActivity activity, HttpRequest downloadHelper)
  {
    this.activity = activity;
    this.loader = downloadHelper;
  }

  public final void onClick(View view)
  {
    SoundManager.playButton(this.activity);
    this.activity.updateDialog.cancel();
    // Failures come back to the hall handler as message 8.
    new LoaderThread(this.activity, loader).start();
  }
}
