/*
 * When a player finishes, hands its holder back to SoundManager's shared pool, then tells the
 * caller's PlaybackCallback that playback ended.
 */
package cn.obdano.mzgame;

import android.media.MediaPlayer;

final class CallbackOnCompletionListener implements MediaPlayer.OnCompletionListener
{
	private final MediaPlayerHolder holder;
	private final PlaybackCallback callback;

	CallbackOnCompletionListener(MediaPlayerHolder holder, PlaybackCallback callback)
	{
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		SoundManager.playerPool.release(holder);
		callback.onFinished();
	}

}
