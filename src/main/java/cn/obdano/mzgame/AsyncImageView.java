package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.net.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageView that shows an image from a URL, kept in a cache file and loaded in the background.
 */
public class AsyncImageView extends ImageView {

	private AsyncImageLoadTask task;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the image of url, from the cache file path when it is there, else downloaded to it. */
	public void loadImage(String url, String path) {
		if (task != null) {
			task.cancel(true);
		}
		task = new AsyncImageLoadTask(this);
		task.execute((Object[]) new String[] {url, path});
	}

	/** Reads the cache file path, downloading url into it first when it is missing. */
	static Bitmap download(String url, String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			HttpRequest request = new HttpRequest();
			request.setUrl(url);
			InputStream in = request.getInputStream();
			FileUtils.prepareFile(path);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			request.close();
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			file.delete();
		}
		return bitmap;
	}
}
