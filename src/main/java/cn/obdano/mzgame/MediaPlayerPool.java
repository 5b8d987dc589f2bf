/*
 * Keeps MediaPlayerHolder objects in two lists, idle and active, for SoundManager's sounds. A new
 * pool starts with four idle holders. acquire moves the first idle holder to active; release,
 * called from the completion listeners, moves it back; track registers holders that callers build
 * when the idle list is empty. recycleActive and releaseAll release each holder's MediaPlayer and
 * drop the holder, so acquire returns null until holders are released or tracked again. Both lists
 * are plain ArrayLists with no locking.
 */
package cn.obdano.mzgame;

import android.media.MediaPlayer;

import java.util.ArrayList;

public final class MediaPlayerPool
{
	private int poolSize = 1;
	private ArrayList idlePlayers;
	private ArrayList activePlayers;

	public MediaPlayerPool()
	{
		idlePlayers = new ArrayList();
		activePlayers = new ArrayList();
		poolSize = DEFAULT_POOL_SIZE;
		fillPool();
	}

	private void fillPool()
	{
		for (int n = 0; n < poolSize; n++)
		{
			MediaPlayerHolder mph = new MediaPlayerHolder();
			idlePlayers.add(mph);
		}
	}

	public final MediaPlayerHolder acquire()
	{
		MediaPlayerHolder rtn = null;
		if (idlePlayers.size() > 0)
		{
			rtn = (MediaPlayerHolder) idlePlayers.get(0);
			if (rtn != null)
			{
				//---switch the player from idle to active---
				idlePlayers.remove(rtn);
				activePlayers.add(rtn);
			}
		}
		return rtn;
	}

	/*
	 * 播放完毕后释放资源
	 */
	public final void release(MediaPlayerHolder mph)
	{
		//---move the player from active to idle list, ready for
		// reuse---
		if (activePlayers.contains(mph))
			activePlayers.remove(mph);
		idlePlayers.add(mph);
	}

	/*
	 * 释放所有播放列表中的资源
	 */
	public final void releaseAll()
	{
		for (int i = idlePlayers.size() - 1; i >= 0; i--)
		{
			MediaPlayerHolder mph = (MediaPlayerHolder) idlePlayers.get(i);
			if (mph.getPlayer() != null)
				mph.getPlayer().release();
			idlePlayers.remove(i);
		}
		for (int j = activePlayers.size() - 1; j >= 0; j--)
		{
			MediaPlayerHolder mph = (MediaPlayerHolder) activePlayers.get(j);
			if (mph.getPlayer() != null)
				mph.getPlayer().release();
			activePlayers.remove(j);
		}
	}

	public final void track(MediaPlayerHolder player)
	{
		activePlayers.add(player);
	}

	/*
	 * 把已播放的资源回收
	 */
	public final void recycleActive()
	{
		for (int i = activePlayers.size() - 1; i >= 0; i--)
		{
			MediaPlayerHolder holder = (MediaPlayerHolder) activePlayers.get(i);
			if (holder != null)
			{
				MediaPlayer mp = holder.getPlayer();
				if (mp != null)
					mp.release();
				activePlayers.remove(holder);
			}
		}
	}

	/*
	 * 查找正在播放指定资源的播放器，没有则返回 null
	 */
	public final MediaPlayerHolder findBackgroundPlayer()
	{
		MediaPlayerHolder mph = null;
		for (int i = 0; i < activePlayers.size(); i++)
		{
			mph = (MediaPlayerHolder) activePlayers.get(i);
			// Returns the first active holder tagged with this fixed position value;
			// playCountScore plays nothing while such a holder exists.
			if (mph.getPosition() == 2131034129L)
			{
				return mph;
			}
		}
		mph = null;
		return mph;
	}

	private final static int DEFAULT_POOL_SIZE = 4;
}
