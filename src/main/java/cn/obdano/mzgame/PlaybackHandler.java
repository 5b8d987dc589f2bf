package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler
{
	// ---this is the message handler class for the file downloader---
	private final String path;
	private final long fileId;
	private final PlaybackCallback callback;
	private final String extension;

	PlaybackHandler(String fileName, long id, PlaybackCallback callback, String extension)
	{
		super();
		this.path = fileName;
		this.fileId = id;
		this.callback = callback;
		this.extension = extension;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			SoundManager.playCachedFile(path, fileId, callback, extension);
			break;
		case 2:
			// the download failed: end as a finished clip would
			callback.onFinished();
			break;

		default:
			break;
		}
	}
}
