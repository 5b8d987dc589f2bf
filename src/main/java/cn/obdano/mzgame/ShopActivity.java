/*
 * Runs the shop screen: props come from TextRecordPool, and when the pool is empty a
 * PropListFetcher is sent to the executor instead. Each prop becomes an inflated row whose image
 * is read from the sdcard/mzgame cache or else fetched by a ShopImageLoader, and whose buy button
 * opens the purchase dialog that hands a PropPurchaser to the same executor. downloadBitmap and
 * postRequest are blocking network helpers that go through the configured HTTP proxy when one is
 * enabled and send message 4 to messageHandler when an exception occurs. The gold figure comes
 * from the intent on the first resume and from a ScoreFetcher afterwards.
 */
package cn.obdano.mzgame;

import android.view.WindowManager;
import android.view.Window;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.TextRecord;
import cn.obdano.mzgame.common.TextRecordPool;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.net.ProxySettings;

import com.datouniao.AdPublisher.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopActivity extends BaseActivity
{
	private TextView goldText;
	private LinearLayout shopList;
    /**
     * Fixed pool of five threads created in onCreate and shut down in onDestroy; every background
     * fetch and purchase is submitted here, so submissions only work between those two calls.
     */
    ExecutorService executor;
    b adPublisher;
    /**
     * Receives message 4 from the network helpers; it exists from construction, so code running on
     * pool threads can post to it.
     */
    Handler messageHandler = new ShopHandler(this);
    Dialog loadingDialog;
    UserInfo2 userProfile = UserInfo2.getInstance();

	/**
	 * Lines are joined with no separator, so a response "a\nb" comes back as "ab"; bytes are
	 * decoded with the platform default charset.
	 */
	private static String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = reader.readLine();
		for (; line != null; line = reader.readLine()) {
			sb.append(line);
		}
		return sb.toString();
	}

	// Downloads an image; when external storage is mounted it is cached under the given file name first
	Bitmap downloadBitmap(String address, String fileName)
	{
		URL url;
		HttpURLConnection httpURLConnection = null;
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try
		{
			// Any exception from URL parsing through decoding ends in the catch, which posts
			// message 4 and returns null; a non-200 response returns null without that message.
			url = new URL(address);

			if (ProxySettings.isProxyEnabled())
			{
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxySettings.getProxyHost(), ProxySettings.getProxyPort()));
				httpURLConnection = (HttpURLConnection)url.openConnection(proxy);

			}
			else{
				httpURLConnection = (HttpURLConnection)url.openConnection();
			}
			httpURLConnection.setDoInput(true);
			httpURLConnection.setConnectTimeout(60000);
			httpURLConnection.setReadTimeout(60000);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.connect();
			if (httpURLConnection.getResponseCode() == 200)
			{
				String str = Environment.getExternalStorageState();
				inputStream = httpURLConnection.getInputStream();
				// Caching happens only when the storage state equals "mounted" and getCachePath
				// accepts the name; otherwise the bitmap is decoded straight from the response.
				String cachePath = str.equals("mounted") ? getCachePath(fileName) : null;
				if (cachePath != null)
				{
					// saveStream closes the response stream, so the bitmap is decoded from the
					// written file; if the copy failed the partial file is deleted and decodeFile
					// yields null.
					saveStream(inputStream, cachePath);
					bitmap = BitmapFactory.decodeFile(cachePath);
				}
				else{
					bitmap = BitmapFactory.decodeStream(inputStream);
				}

			}

		}
		catch (Exception e)
		{
			Message msg = this.messageHandler.obtainMessage(4);
			this.messageHandler.sendMessage(msg);
			return null;
		}
		finally
		{
			if (httpURLConnection != null)
			{
				httpURLConnection.disconnect();
			}
		}

		return bitmap;
	}

    // Makes sure the cache folder exists and returns the path of the file inside it, or null when the name leads outside it
    private static String getCachePath(String fileName)
    {
        // The relative path is resolved against the process working directory; the folder is
        // created even when fileName is null.
        File file = new File("sdcard/mzgame/");
        if (!file.exists())
        {
            file.mkdirs();
        }
        if (fileName == null)
        {
            return null;
        }
        try
        {
            // The separator is appended so a sibling folder such as mzgame2 fails the prefix test.
            // For "a.png" the result is "sdcard/mzgame/a.png"; for "../a.png" the canonical path
            // leaves the folder and null is returned.
            String basePath = file.getCanonicalPath() + File.separator;
            if (!new File(file, fileName).getCanonicalPath().startsWith(basePath))
            {
                return null;
            }
        }
        catch (IOException e)
        {
            return null;
        }
        return "sdcard/mzgame/" + fileName;
    }

    /**
     * Returns null when the file is missing or cannot be decoded; the stream is closed in every
     * case.
     */
    private static Bitmap loadLocalBitmap(String path)
    {
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists())
        {
            FileInputStream fileInputStream = null;
            try
            {
                fileInputStream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fileInputStream);
                return bitmap;
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                fileNotFoundException.printStackTrace();
            	ErrorLogger.log(	fileNotFoundException);

           }
            finally
            {
                if (fileInputStream != null)
                    try
                    {
                        fileInputStream.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    	ErrorLogger.log(e);
                    }
            }
        }
        return bitmap;
    }

    void loadProps(){
		int count = TextRecordPool.size();
		// With an empty pool the progress bar stays visible while PropListFetcher runs on the
		// pool; otherwise the bar is hidden and one row is added per record in index order.
		if (count == 0)
		{
			executor.submit(new PropListFetcher(this));
			return;
		}
		else 
		{
			progressBar.setVisibility(View.GONE);
			for (int i = 0; i < count; i++) 
			{
				TextRecord local44 = TextRecordPool.getRecord(i);	
				addPropView(local44);
			}
			return;
		}

	}

	/**
	 * Row fields come from the record as follows: getValue is the name, getPath the price,
	 * getLabel the note, getSummary the image address and getKey the cache file name.
	 */
	void addPropView(TextRecord record){
		View propView =LayoutInflater.from(this).inflate(R.layout.shop_prop, null);
		TextView nameView = (TextView)propView.findViewById(R.id.propName);
		TextView priceView = (TextView)propView.findViewById(R.id.propPrice);
		TextView noteView = (TextView)propView.findViewById(R.id.propNote);
		nameView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		nameView.setSingleLine(true);
		nameView.setText(record.getValue());
		priceView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		priceView.setSingleLine(true);
		priceView.setText("价格: " + record.getPath() + "个拇指币");
		priceView.setTextColor(Color.rgb(127, 127, 127));
		noteView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		noteView.setSingleLine(true);
		noteView.setText("功能: " + record.getLabel());
		ImageView imageView = (ImageView)propView.findViewById(R.id.propImage);
		String imageUrl= record.getSummary() ;
		String filePath = getCachePath(record.getKey());
		// A cached file shows at once; a rejected name or missing file falls back to
		// ShopImageLoader, whose handler is bound to this row's ImageView so the image lands in
		// the right row.
		Bitmap bitmap = filePath != null ? loadLocalBitmap(filePath) : null;
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
		{
			ShopImageHandler imageHandler = new ShopImageHandler(this, imageView);
			executor.submit(new ShopImageLoader(this, imageUrl, record, imageHandler));
		}
		Button buyButton = (Button)propView.findViewById(R.id.buy);
		buyButton.setOnClickListener(new ShopBuyListener(this, record));
		shopList.addView(propView);
	}

	final String postRequest(String requestUrl, String requestBody, String userId)
	{
		String result = null;
		HttpURLConnection connection = null;
		InputStream responseStream = null;
		try
		{
			URL url = new URL(requestUrl);
			if (ProxySettings.isProxyEnabled())
			{
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxySettings.getProxyHost(), ProxySettings.getProxyPort()));
				connection = (HttpURLConnection)url.openConnection(proxy);

			}
			else{
				connection = (HttpURLConnection)url.openConnection();
			}
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(60000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The user id travels in the X_USER header; the body is encoded with the platform
			// default charset and the output stream is closed before the response code is read.
			connection.setRequestProperty("X_USER", userId);
			connection.getOutputStream().write(requestBody.getBytes());
			connection.getOutputStream().flush();
			connection.getOutputStream().close();
			// Only a 200 response returns its body; any other code falls to the final return null
			// without posting message 4.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				responseStream = connection.getInputStream();
				result = readStream(responseStream);
			return result;
			}

		}
		catch (Exception e)
		{
			Message msg = this.messageHandler.obtainMessage(4);
			this.messageHandler.sendMessage(msg);
			return null;
		}
		finally
		{
			// The connection is disconnected before the response stream is closed.
			if (connection != null)
			{
				connection.disconnect();
			}
			if (responseStream != null)
			{
				try
				{
					responseStream.close();

				}
				catch (IOException e)
				{
					e.printStackTrace();
					ErrorLogger.log(e);
				}
			}
		}
		return null;
	}

	private static void saveStream(InputStream ins, String fileName)
	{
		FileOutputStream fileOutputStream = null;
		try
		{
			fileOutputStream = new FileOutputStream(fileName);
			// Copies in 1024-byte chunks; a null input leaves an empty file behind.
			byte[] arrayOfByte = new byte[1024];
			if (ins != null)
			for (int i = -1;(i = ins.read(arrayOfByte)) != -1;)
			{
				fileOutputStream.write(arrayOfByte, 0, i);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(e);
			// Removing the partial file keeps a later loadLocalBitmap from reading a truncated
			// image.
			new File(fileName).delete();
		}
		finally
		{
			// Both streams are closed here, including the input stream the caller passed in.
			if (ins != null){
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				}
			}

			if (fileOutputStream != null){
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				}
			}

		}
	}

	 
	void setGold(String score){
		String goldLabel = FileUtils.formatMoney(score);
		goldText	.setText(goldLabel);
		// The label is set before parsing, so a non-numeric score throws NumberFormatException
		// after the display has changed while gold keeps its old value.
		UserInfo2.getInstance() .gold = Integer.valueOf(score);
		
	} 

	// Shows the purchase progress dialog and starts the purchase in the background
	static void showBuyDialog(ShopActivity activity, TextRecord record)
	{
		// The single Dialog made in onCreate is reused; one still showing is cancelled before its
		// content is replaced.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.cancel();
		}
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.loading_table, null);
		ImageView progressView = (ImageView)dialogView.findViewById(R.id.progress);
		((TextView)dialogView.findViewById(R.id.text)).setText("正在购买，请稍候...");
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_roate);
		animation.setInterpolator(new LinearInterpolator());
		progressView.startAnimation(animation);
		activity.loadingDialog.setContentView(dialogView);
		// Touching outside only closes the dialog; the PropPurchaser submitted below still runs.
		activity.loadingDialog.setCanceledOnTouchOutside(true);
		activity.loadingDialog.show();
		activity.executor.submit(new PropPurchaser(activity, record));
	}

	static void openPay(ShopActivity activity)
	{
		activity.startActivity(new Intent(activity, PayActivity.class));
	}

	@Override
	protected final boolean handleMessage(Message message)
	{
		// Every message is reported as unhandled.
		boolean bool = false;
		return bool;
	}
	/**
	 * Hidden by loadProps once the pool already holds props.
	 */
	RelativeLayout progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Both must be set before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
		adPublisher =    b.a(this, String.valueOf(userProfile.userId));
		this.goldText = ((TextView)findViewById(R.id.gold));
		this.shopList = ((LinearLayout)findViewById(R.id.shop));
		this.progressBar = ((RelativeLayout)findViewById(R.id.progressbar));
		loadingDialog = new Dialog(this, R.style.enterRoomDialog);
		// Created before loadProps, which submits its fetcher here when the pool is empty.
		executor = Executors.newFixedThreadPool(5);
		((ImageView)findViewById(R.id.back)).setOnClickListener(new ShopCloseListener(this));
		((ImageView)findViewById(R.id.pay)).setOnClickListener(new ShopRetryListener(this));
		((ImageView)findViewById(R.id.advertisement)).setOnClickListener(new ShopRefreshListener(this));
		loadProps();
		ActivityCollector.addActivity(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// shutdown lets tasks already submitted finish but rejects any new submission.
		executor.shutdown();
		if (adPublisher != null)
		{
			adPublisher.finalize();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns RESULT_OK (-1) and closes the screen; other keys take their usual handling.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			setResult(-1);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Bundle extras = getIntent().getExtras();
		// The gold passed in is shown on the first resume only; later resumes, and a start
		// without it, fetch the current value.
		if (extras != null && extras.containsKey("gold"))
		{
			setGold(String.valueOf(extras.getInt("gold")));
			getIntent().removeExtra("gold");
			return;
		}
		// ScoreFetcher runs on the pool to obtain the current value.
		executor.submit(new ScoreFetcher(this));
	}
}
