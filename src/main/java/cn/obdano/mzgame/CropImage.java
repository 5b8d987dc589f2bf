/*
 * Crops an image passed in as encoded bytes under the "data" extra. The decoded bitmap is shown in
 * a CropImageView, and a background job started with BitmapSyncRunnable prepares it. cropAndSave
 * cuts cropHighlight's rectangle out of the source, may mask it to a circle and fit it to
 * outputWidth x outputHeight, and shows the result. It then starts a save job with
 * SetBitmapRunnable. saveOutput writes a JPEG into the cache dir, returns its name as "path" and
 * finishes. The finished and cropping flags are shared with CropImageView to gate touch handling.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.ErrorLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropImage extends MonitoredActivity{
	private static final String TAG = "CropImage";
	/**
	 * The decoded input, recycled by cropAndSave after drawing and again by onDestroy if it is
	 * still set.
	 */
	Bitmap sourceBitmap;
	CropImageView cropView;

	RelativeLayout menuLayout;
	boolean enabled = true;
	boolean circle = false;
	boolean menuShown;	
	final Handler handler = new Handler();

	/**
	 * Set once a crop begins; cropAndSave then returns early and CropImageView ignores touches.
	 */
	boolean finished;
	/**
	 * While true, touches only pick a highlight; releasing on a focused one makes it cropHighlight
	 * and clears this flag.
	 */
	boolean cropping;	
	boolean scaleToFit;
	boolean allowScaleUp = true;
	/**
	 * A fixed output size applies only when both outputWidth and outputHeight are nonzero;
	 * otherwise the crop keeps the selection's size.
	 */
	int outputWidth;
	int outputHeight;		
	int lastViewWidth;
	int lastViewHeight;
	
	HighlightView cropHighlight;

	/**
	 * Returns false only when opening or writing throws. A null bitmap still creates an empty file
	 * and returns true. The stream is closed in finally in every case.
	 */
	static boolean saveBitmap(final File output,final Bitmap bitmap)
	{
		boolean result = true;
		FileOutputStream out = null;
		try 
		{
			out = new FileOutputStream(output);
			if(bitmap != null)
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
			}				
		}
		catch (final FileNotFoundException e)
		{
			Log.w(TAG, e);
			ErrorLogger.log(e);
			result = false;
		}
		catch (final IOException e)
		{
			Log.w(TAG, e);
			ErrorLogger.log(e);
			result = false;
		}
		finally
		{
			CropUtils.closeSilently(out);
		}
		return result;
	}

	/**
	 * The result intent carrying "path" is set even when storage is not mounted and nothing is
	 * written. Any exception is logged, and the recycler post and finish still run.
	 */
	static void saveOutput(final CropImage image, final Bitmap croppedImage)
	{
		try
		{
			// The name is the current local time as 14 digits plus ".jpg".
			final String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				final File dir = new File(AppConfig.cacheDir);
				if (!dir.exists())
				{
					dir.mkdirs();
				}
				saveBitmap(new File(AppConfig.cacheDir + fileName), croppedImage);
			}
			final Intent intent = new Intent();
			final Bundle bundle = new Bundle();
			bundle.putString("path", fileName);
			intent.putExtras(bundle);
			image.setResult(RESULT_OK, intent);
		}
		catch (final Exception e)
		{
			Log.i(TAG, "store image fail, continue anyway", e);
			ErrorLogger.log(e);
		}
		image.handler.post(new CropBitmapRecycler(image, croppedImage));
		image.finish();
	}

	static void cropAndSave(final CropImage image)
	{
		Matrix scaler = null;
		// With no chosen highlight, or a crop already under way, nothing happens; setting finished
		// next blocks a second run.
		if (image.cropHighlight == null || image.finished)
		{
			return;
		}
		image.finished = true;
		Bitmap croppedImage;
		if (image.outputWidth != 0 && image.outputHeight != 0 && !image.scaleToFit)
		{
			// fixed output size: center the selection in the output without scaling
			croppedImage = Bitmap.createBitmap(image.outputWidth, image.outputHeight, Bitmap.Config.RGB_565);
			final Canvas canvas = new Canvas(croppedImage);
			final Rect srcRect = image.cropHighlight.getCropRect();
			final Rect dstRect = new Rect(0, 0, image.outputWidth, image.outputHeight);
			// If the selection is larger, the source is inset; if smaller, the destination is, so
			// nothing is scaled. For example, src 200x100 and dst 100x100 give dx=50, dy=0, which
			// takes the middle 100x100. Src 80x80 gives dx=dy=-10 and insets dst to a centered
			// 80x80.
			final int dx = (srcRect.width() - dstRect.width()) / 2;
			final int dy = (srcRect.height() - dstRect.height()) / 2;
			srcRect.inset(Math.max(0, dx), Math.max(0, dy));
			dstRect.inset(Math.max(0, -dx), Math.max(0, -dy));
			canvas.drawBitmap(image.sourceBitmap, srcRect, dstRect, null);
			image.cropView.clear();
			image.sourceBitmap.recycle();
		}
		else
		{
			final Rect r = image.cropHighlight.getCropRect();
			final int width = r.width();
			final int height = r.height();
			// Circle output needs ARGB_8888, because RGB_565 has no alpha for the cleared corners.
			croppedImage = Bitmap.createBitmap(width, height,
					image.circle ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			final Canvas canvas = new Canvas(croppedImage);
			final Rect dstRect = new Rect(0, 0, width, height);
			canvas.drawBitmap(image.sourceBitmap, r, dstRect, null);
			image.cropView.clear();
			image.sourceBitmap.recycle();
			if (image.circle)
			{
				// clear everything outside the inscribed circle
				final Canvas circleCanvas = new Canvas(croppedImage);
				final Path path = new Path();
				// The circle is centered with a radius of half the width, so it is inscribed only
				// when width does not exceed height.
				path.addCircle(width / 2F, height / 2F, width / 2F, Path.Direction.CW);
				// The DIFFERENCE clip limits drawing to outside the circle, and CLEAR makes those
				// pixels transparent.
				circleCanvas.clipPath(path, Region.Op.DIFFERENCE);
				circleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			}
			if (image.outputWidth != 0 && image.outputHeight != 0 && image.scaleToFit)
			{
				final Matrix matrix = new Matrix();
				final int targetWidth = image.outputWidth;
				final int targetHeight = image.outputHeight;
				final boolean scaleUp = image.allowScaleUp;
				final int deltaX = croppedImage.getWidth() - targetWidth;
				final int deltaY = croppedImage.getHeight() - targetHeight;
				// If upscaling is not allowed and either side is too small, the crop is centered
				// on a blank target. For example, 80x120 into 100x100 gives src (0,10,80,110) and
				// dst (10,0,90,100).
				if (!scaleUp && (deltaX < 0 || deltaY < 0))
				{
					// smaller than the target and no upscaling: center it on a blank bitmap
					final Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
					final Canvas targetCanvas = new Canvas(target);
					final int halfDeltaX = Math.max(0, deltaX / 2);
					final int halfDeltaY = Math.max(0, deltaY / 2);
					final Rect src = new Rect(halfDeltaX, halfDeltaY,
							Math.min(targetWidth, croppedImage.getWidth()) + halfDeltaX,
							Math.min(targetHeight, croppedImage.getHeight()) + halfDeltaY);
					final int dstX = (targetWidth - src.width()) / 2;
					final int dstY = (targetHeight - src.height()) / 2;
					targetCanvas.drawBitmap(croppedImage, src,
							new Rect(dstX, dstY, targetWidth - dstX, targetHeight - dstY), null);
					croppedImage = target;
				}
				else
				{
					final float bitmapWidth = croppedImage.getWidth();
					final float bitmapHeight = croppedImage.getHeight();
					// A wider aspect than the target scales to the target height, so the width
					// overflows and is center-cropped; otherwise it scales to the target width.
					// For example, 400x200 into 100x100 gives scale 0.5, then 200x100, and the
					// crop starts at x=50.
					if (bitmapWidth / bitmapHeight > (float) targetWidth / targetHeight)
					{
						final float scale = targetHeight / bitmapHeight;
						// Scales in [0.9, 1.0] are skipped, leaving the bitmap slightly larger for
						// the center crop to trim.
						if (scale < 0.9F || scale > 1.0F)
						{
							matrix.setScale(scale, scale);
							scaler = matrix;
						}
					}
					else
					{
						final float scale = targetWidth / bitmapWidth;
						if (scale < 0.9F || scale > 1.0F)
						{
							matrix.setScale(scale, scale);
							scaler = matrix;
						}
					}
					Bitmap scaled;
					if (scaler != null)
					{
						scaled = Bitmap.createBitmap(croppedImage, 0, 0, croppedImage.getWidth(),
								croppedImage.getHeight(), scaler, true);
					}
					else
					{
						scaled = croppedImage;
					}
					final int extraX = Math.max(0, scaled.getWidth() - targetWidth);
					final int extraY = Math.max(0, scaled.getHeight() - targetHeight);
					final Bitmap target = Bitmap.createBitmap(scaled, extraX / 2, extraY / 2, targetWidth, targetHeight);
					// Only a scaled copy is recycled here; croppedImage is then replaced by the
					// trimmed target.
					if (scaled != croppedImage)
					{
						scaled.recycle();
					}
					croppedImage = target;
				}
			}
		}
		// The result replaces the view's image, and the highlights are removed before the save job
		// starts with its progress title.
		image.cropView.setBitmapResetBase(croppedImage);
		image.cropView.center();
		image.cropView.highlights.clear();
		CropUtils.startBackgroundJob(image, "保存图片", new SetBitmapRunnable(image, croppedImage), image.handler);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop);
		menuLayout = (RelativeLayout) findViewById(R.id.menu);
		cropView = (CropImageView) findViewById(R.id.image);
		cropView.setOnClickListener(new ToggleViewListener(CropImage.this));		
		final Intent intent = getIntent();
		if (intent != null)
		{
			Bundle extras = intent.getExtras();
			if(extras != null)
			{
				// The extras must carry "data", because data.length is read without a null check;
				// an empty array leaves sourceBitmap null.
				final byte[] data = extras.getByteArray("data");
				final int len = data.length;
				if(len != 0)
				{
					sourceBitmap = BitmapFactory.decodeByteArray(data,0,len);
				}				
			}
		}
		
		// Display and the prep job are skipped when the activity is already finishing.
		if (!isFinishing())
		{
			cropView.setBitmapResetBase(sourceBitmap);
			CropUtils.startBackgroundJob(this,"裁剪图片",new BitmapSyncRunnable(this), handler);
		}

		final Button crop = (Button) findViewById(R.id.save);
		crop.setOnClickListener(new CropActionListener(this));
		
		final Button quit = (Button) findViewById(R.id.ouit);
		quit.setOnClickListener(new CloseCropListener(this));
	}

	Runnable cropRunnable = new FaceDetectRunnable(CropImage.this);
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The bitmap is recycled and nulled here, in case no crop ran.
		if (sourceBitmap != null)
		{
			sourceBitmap.recycle();
			sourceBitmap = null;
		}		
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
}
