/*
 * Shows one head image full screen, chosen from the optional "path" extra. With no path it shows
 * the built-in avatar. If a cached full-size file for the path exists, it shows that file.
 * Otherwise it shows a cached 52x52 variant when there is one, and asks the view to load the full
 * image from the server into the cache. Tapping the image triggers a CloseDetailListener built
 * with this activity.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ChatHeadDetailActivity extends BaseActivity{

	@Override
	protected final boolean handleMessage(final Message msg)
	{
		return false;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window flags and the no-title feature are set before setContentView, because Android
		// rejects requestWindowFeature once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_head_detail);		
		AsyncImageView head = (AsyncImageView) findViewById(R.id.head);		
		head.setOnClickListener(new CloseDetailListener(this));
		final Intent intent = getIntent();
		String path = null;
		if(intent != null)
		{
			path = intent.getStringExtra("path");
		}		
		// The default avatar bitmap is the fallback whenever no path is given or a cached file
		// cannot be decoded.
		Bitmap b = ((BitmapDrawable)getResources().getDrawable(R.drawable.avatar_l_inner)).getBitmap();
		if(path == null || path.equals(""))
		{
			head.setImageBitmap(b);
		}
		else
		{								
			String photoName = FileUtils.toFileName(path);		
			File file = new File(AppConfig.cacheDir+photoName);
			if(FileUtils.exists(file))
			{
				Bitmap shown = null;
				try 
				{
					FileInputStream is = new FileInputStream(file);
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					try 
					{
						is.close();
					} 
					catch (final IOException e1) 
					{
						e1.printStackTrace();
						ErrorLogger.log(e1);
					}
					// decodeStream returns null for data it cannot decode, so a damaged cache file
					// still shows the default avatar.
					shown = bitmap == null ? b : bitmap;
				}
				catch (final FileNotFoundException e) 
				{
					e.printStackTrace();
					ErrorLogger.log(e);
		        }
				head.setImageBitmap(shown);
			}
			else
			{
				// The thumbnail name inserts "_52x52" before the last dot, so "a/b.jpg" becomes
				// "a/b_52x52.jpg". This needs a '.' in path, because with none substring(0, -1)
				// throws.
				final int index0 = path.lastIndexOf(".");
				final String smallPath = path.substring(0,index0) + "_52x52"+path.substring(index0);					
				final String smallPhotoName = FileUtils.toFileName(smallPath);		
				file = new File(AppConfig.cacheDir+smallPhotoName);
				if(FileUtils.exists(file))
				{
					try 
					{
						FileInputStream is = new FileInputStream(file);
						final Bitmap small = BitmapFactory.decodeStream(is);
						try 
						{
							is.close();
						} 
						catch (final IOException e1) 
						{
							e1.printStackTrace();
							ErrorLogger.log(e1);
						}
						// Only a decoded thumbnail replaces the default avatar.
						if(small != null)
						{
							b = small;
						}
					}
					catch (final FileNotFoundException e) 
					{
						e.printStackTrace();
						ErrorLogger.log(e);
						b = null;
			        }
					head.setImageBitmap(b);
				}	
				// load the full-size image from the server into the local cache
				final int i = AppConfig.serverUrl.lastIndexOf('/');
				if(i != -1)
				{
					final String urlPrefix = AppConfig.serverUrl.substring(0,i);						
					// The target is the same cacheDir + photoName file that the first branch
					// checks for.
					head.loadImage(urlPrefix+"/"+path, AppConfig.cacheDir+photoName);						
				}
			}		
		}	
	}
}
