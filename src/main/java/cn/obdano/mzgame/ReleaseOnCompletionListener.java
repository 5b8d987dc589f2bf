/*
 * On completion, hands the finished player's holder back to SoundManager's shared pool so a later
 * sound can reuse it.
 */
package cn.obdano.mzgame;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener
{
	private final MediaPlayerHolder holder;

	ReleaseOnCompletionListener(MediaPlayerHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		SoundManager.playerPool.release(holder);
	}
}
