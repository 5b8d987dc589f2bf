/*
 * Shows the start screen, then either goes straight to login or, when external storage is mounted,
 * starts a background thread with a version-check request built from AppConfig. postForString and
 * downloadApk do the blocking HTTP work, and each uses the HTTP proxy from ProxySettings when it
 * is enabled. downloadApk reports progress to handler as what=2 messages whose obj is an Integer
 * percent. showDownloadDialog shows the spinning wait dialog and replaces worker with the download
 * thread, whose interrupt flag downloadApk polls. installApk hands the saved package to the system
 * installer, and waitAndEnter keeps the splash up for at least 3000 ms before login.
 */
package cn.obdano.mzgame;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.net.ProxySettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class SplashActivity extends BaseActivity {
	/**
	 * Bound to this activity at construction; downloadApk sends its progress messages through it.
	 */
	Handler handler = new SplashHandler(this);
	/**
	 * Holds whichever background thread is current: the version-fetch thread started in onCreate,
	 * later replaced by the download thread in showDownloadDialog.
	 */
	Thread worker;
	Dialog exitDialog;
	/**
	 * Created only in the storage-mounted branch of onCreate, so showDownloadDialog must not run
	 * before that branch has executed.
	 */
	Dialog waitDialog;
	TextView progressText;
	private long startTime;
	private final String tempApkPath = "/sdcard/mzgame/temp.apk";

	/**
	 * Joins lines with their terminators dropped, so a body "a\nb" comes back as "ab"; the reader
	 * is not closed here, so callers close the stream.
	 */
	private static String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		return sb.toString();
	}

	/**
	 * 用密钥对数据做异或后编码，并在前面加上签名
	 * */
	static String signAndEncode(String data) {
		return FileUtils.encode(data);
	}

	/**
	 * Sends body as a form-encoded POST, with its bytes in the platform default charset and 60 s
	 * connect and read timeouts. It returns the body text for HTTP 200 and null for any other
	 * status, and IO errors propagate to the caller.
	 */
	static String postForString(String address, String body)
			throws IOException {
		InputStream is = null;
		URL url = new URL(address);
		HttpURLConnection conn;
		if (ProxySettings.isProxyEnabled()) {
			conn = (HttpURLConnection) url.openConnection(new Proxy(
					Proxy.Type.HTTP, new InetSocketAddress(
							ProxySettings.getProxyHost(),
							ProxySettings.getProxyPort())));
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setReadTimeout(60000);
		conn.setConnectTimeout(60000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		// The body must be written and its stream closed before getResponseCode, which waits for
		// the server's reply.
		conn.getOutputStream().write(body.getBytes());
		conn.getOutputStream().flush();
		conn.getOutputStream().close();
		String result;
		if (conn.getResponseCode() == 200) {
			is = conn.getInputStream();
			result = readStream(is);
		} else {
			result = null;
		}
		if (conn != null) {
			conn.disconnect();
		}
		if (is != null) {
			is.close();
		}
		return result;
	}

	/**
	 * Must run on the UI thread because it inflates views and shows a dialog.
	 */
	static void showDownloadDialog(SplashActivity activity, String address) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.update_version_wait, null);
		ImageView progress = (ImageView) view.findViewById(R.id.progress);
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.loading_roate);
		animation.setInterpolator(new LinearInterpolator());
		progress.startAnimation(animation);
		// Kept in a field so that code outside this method can write download progress into the
		// schedule text view.
		activity.progressText = (TextView) view.findViewById(R.id.schedule);
		((ImageView) view.findViewById(R.id.cancel))
				.setOnClickListener(new SplashCancelListener(activity));
		activity.waitDialog.setContentView(view);
		activity.waitDialog.setCanceledOnTouchOutside(true);
		activity.waitDialog.show();
		// Replacing worker matters because downloadApk checks activity.worker.isInterrupted(), so
		// interrupting this thread is what stops the copy loop.
		activity.worker = new SplashLoadThread(activity, address);
		activity.worker.start();
	}

	final void enterLogin() {
		this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
		SplashActivity.this.finish();
	}

	/**
	 * Streams the file at address into sdcard/mzgame/temp.apk, creating the directory first if
	 * needed. A non-200 status writes nothing and returns normally. Only a connect timeout is set
	 * on this connection.
	 */
	static void downloadApk(SplashActivity activity, String address)
			throws IOException {
		InputStream is = null;
		URL url = new URL(address);
		HttpURLConnection conn;
		if (ProxySettings.isProxyEnabled()) {
			conn = (HttpURLConnection) url.openConnection(new Proxy(
					Proxy.Type.HTTP, new InetSocketAddress(
							ProxySettings.getProxyHost(),
							ProxySettings.getProxyPort())));
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setDoInput(true);
		conn.setDoOutput(false);
		conn.setConnectTimeout(60000);
		conn.setRequestMethod("GET");
		FileOutputStream fos;
		if (conn.getResponseCode() == 200) {
			is = conn.getInputStream();
			int contentLength = conn.getContentLength();
			File dir = new File("sdcard/mzgame/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String fileName = "sdcard/mzgame/" + "temp.apk";
			fos = new FileOutputStream(fileName);
			// 未知或很小的长度时使用固定大小的缓冲区，避免空缓冲区导致死循环
			byte[] buffer = new byte[contentLength >= 100 ? contentLength / 100
					: 4096];
			int total = 0;
			while (true) {
				int read = is.read(buffer);
				// An interruption stops the loop after the current chunk and leaves the bytes
				// written so far in the file.
				if (read == -1 || activity.worker.isInterrupted()) {
					break;
				}
				total += read;
				fos.write(buffer, 0, read);
				// 通知下载进度（百分比）
				Message msg = activity.handler.obtainMessage(2);
				// For example, 2,500,000 of 5,000,000 bytes gives 50. On the last chunk total
				// equals contentLength, so 100 is already sent, which is why the extra 100 below
				// is needed only for unknown lengths.
				msg.obj = contentLength > 0 ? (int) ((float) total / contentLength * 100.0F) : 0;
				activity.handler.sendMessage(msg);
			}
			// 长度未知时，读完后报告100%
			if (contentLength < 0 && !activity.worker.isInterrupted()) {
				activity.handler.sendMessage(activity.handler.obtainMessage(2, 100));
			}
		} else {
			fos = null;
		}
		if (conn != null) {
			conn.disconnect();
		}
		if (is != null) {
			is.close();
		}
		if (fos != null) {
			fos.close();
		}
	}

	/**
	 * Opens the saved package with an ACTION_VIEW intent of the package-archive MIME type, which
	 * the system routes to its installer, then finishes the splash.
	 */
	static void installApk(SplashActivity activity) {
		Uri uri = Uri.fromFile(new File("/sdcard/mzgame/temp.apk"));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 如果启动后经过的时间＞=3000毫秒，则进入登录界面， 否则延时进入
	 * */
	public final void waitAndEnter() {
		// For example, 1200 ms elapsed posts the login step 1800 ms later. When storage is not
		// mounted, onCreate calls this before startTime is set, so startTime is 0, elapsed is the
		// full clock value and login opens at once.
		final long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= 3000) {
			enterLogin();
		} else {
			// A Handler created with no arguments binds to the calling thread's looper, so this
			// must be called on a thread that has one, which here is the UI thread.
			new Handler().postDelayed(new SplashStartTask(this), 3000 - elapsed);// 延时进入登录界面
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flags and the no-title request must come before setContentView, because
		// requestWindowFeature throws once content has been set.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		ActivityCollector.addActivity(this);
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			waitAndEnter();
		} else {
			exitDialog = new Dialog(SplashActivity.this, R.style.exitDialog);
			waitDialog = new Dialog(SplashActivity.this,
					R.style.enterRoomDialog);
			startTime = System.currentTimeMillis();
			// Version-check form fields, handed unchanged to SplashFetchThread together with this
			// activity.
			String post = "Method=game.version&PlatID="
					+ AppConfig.gameId + "&Version="
					+ AppConfig.version + "&CooperationID="
					+ AppConfig.cooperationId + "&KindID="
					+ AppConfig.kindId + "&IMEI="
					+ AppConfig.deviceId;
			worker = new SplashFetchThread(this, post);
			worker.start();
		}
	}

	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}
}
