/*
 * Starts a player as soon as it reports being prepared.
 */
package cn.obdano.mzgame;

import android.media.MediaPlayer;

final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener
{
	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		mp.start();
	}
}
