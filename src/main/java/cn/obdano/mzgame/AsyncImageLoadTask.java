/*
 * Downloads a bitmap off the UI thread from the URL and local path passed to execute, then gives
 * it to the owning AsyncImageView. The cancelled flag, set in onCancelled, is checked before the
 * download starts and again before the view is updated.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.obdano.mzgame.common.ErrorLogger;

import java.io.IOException;

final class AsyncImageLoadTask extends AsyncTask {
	final AsyncImageView view;
	private boolean cancelled;
	
	AsyncImageLoadTask(AsyncImageView asyncImageView) {
		this.view = asyncImageView;
		cancelled = false;
	}
	
	private Bitmap loadBitmap(String... params) {
		if (cancelled) {
			return null;
		}
		
		Bitmap result = null;
        // params must hold at least two strings: index 0 is the URL and index 1 the path.
        String url = params[0];
        String path = params[1];

        try {
			result = AsyncImageView.download(url, path);
		} catch (IOException e) {
			e.printStackTrace();
			ErrorLogger.log(e);
		}

		return result;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The parameter array is cast to String[], so execute must be given a String array.
		return loadBitmap((String[]) params);
	}
	
	@Override
	protected void onCancelled() {
		System.out.println("async load imgae cancel");
		cancelled = true;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Bitmap imageBitmap = (Bitmap) result;
		
		if (!cancelled && imageBitmap != null) {
			view.setImageBitmap(imageBitmap);
		}
	}
	
}
