/*
 * Plays the button sound and starts TaskActivity with request code 4, so its result returns to the
 * hall's onActivityResult.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class OpenTaskClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  OpenTaskClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    SoundManager.playButton(this.activity);
    Intent intent = new Intent(this.activity, TaskActivity.class);
    this.activity.startActivityForResult(intent, 4);
  }
}
