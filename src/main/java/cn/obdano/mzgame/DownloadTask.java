/*
 * Runs on a worker thread and copies an HTTP response into a local file, then reports the result
 * to a Handler. Message 1 means the whole stream was written; message 2 means an exception
 * occurred, and a partly written file is deleted. If the request yields no stream, no message is
 * sent, so the receiver is never notified.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.net.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class DownloadTask implements Runnable
{

	private final HttpRequest loader;
	private final String filePath;
	private final Handler handler;

	DownloadTask(HttpRequest loader, String filePath, Handler handler)
	{
		this.loader = loader;
		this.filePath = filePath;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		try
		{			
			InputStream is = loader.getInputStream();
			if (is != null)
			{		
				String path = filePath;
				File file = new File(path);
				File parent = file.getParentFile();
				parent.mkdirs();
				FileUtils.prepareFile(path);

				FileOutputStream fout = null;
				try
				{
					// Opens in append mode, so anything prepareFile leaves at the path comes
					// before the downloaded bytes.
					fout = new FileOutputStream(file, true);
					int ch = 0;
					byte[] buffer = new byte[1024];

					while ((ch = is.read(buffer)) != -1)
					{
						fout.write(buffer, 0, ch);					
					}
					fout.flush();
					fout.close();
					FileUtils.finishFile(file);
				}
				catch (Exception ee)
				{
					if (fout != null)
					{
						fout.close();
					}
					file.delete();
					handler.sendEmptyMessage(2);
					return;
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		}
		catch (Exception ex)
		{
			handler.sendEmptyMessage(2);
		}
	}
}
