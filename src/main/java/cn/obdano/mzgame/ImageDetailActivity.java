/*
 * Obtains a picture from the camera or a gallery chooser, depending on the "type" extra, and shows
 * it in an image view whose listeners can clip, rotate and save it. Camera, gallery and clip
 * results all arrive in onActivityResult and replace the shared bitmap and imagePath fields.
 * uploadImage builds a multipart header with a fresh random boundary and a matching footer, then
 * hands them, the image file and the encoded user fields to an upload thread. onResponse reads the
 * reply text and posts it as message 4 to the activity's handler. handleUploadResult parses that
 * reply: on success it caches the bitmap under a name taken from the returned URL and hands that
 * path back through setResult.
 */
package cn.obdano.mzgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择、剪裁并上传头像图片
 */
public class ImageDetailActivity extends Activity implements HttpCallback {
	/**
	 * 当前显示的图片
	 */
	Bitmap bitmap;
	/**
	 * 图片的路径
	 */
	String imagePath;
	ImageView imageView;
	/**
	 * Created lazily on the first upload and reused for later ones.
	 */
	MsgBox progressDialog;
	LinearLayout menuLayout;
	/**
	 * 用以标识请求内容的边界线
	 */
	String boundary;
	/**
	 * 上传线程
	 */
	Thread uploadThread;
	boolean hasChanged;
	/**
	 * 消息处理
	 */
	Handler handler = new ImageDetailHandler(this);

	/**
	 * 将宽度超过500的bitmap按比例缩小
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap) {
		// Null passes straight through, so a failed decode can be handed in without a check.
		if (bitmap == null) {
			return null;
		}
		int bitmapWidth = bitmap.getWidth();
		if (bitmapWidth > 500) {
			// Both axes use the same factor, so the aspect ratio is kept: a 1000x800 bitmap gets
			// 0.5 and becomes 500x400. Bitmaps 500 wide or less are returned as the same instance.
			float scale = (float) 500 / bitmapWidth;
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
					bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/**
	 * 以当前时间生成图片文件名
	 */
	static String generateFileName() {
		// The name has one-second resolution, so two calls within the same second give the same
		// name.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
	}

	/**
	 * 处理头像上传的返回结果
	 */
	static void handleUploadResult(ImageDetailActivity activity, String result) throws JSONException {
		// A null reply or a reply of exactly "[" is ignored without any message. Any other text
		// must be a JSON object, or the JSONException reaches the caller.
		if (result != null && !result.equals("[")) {
			JSONObject json = new JSONObject(result);
			if (json.getString("Result").equals("1")) {
				String faceUrl = json.getString("FaceUrl");
				UserInfo2.getInstance().faceUrl = faceUrl;
				// The cache file name comes from the returned URL. The in-memory bitmap is saved
				// before the temporary upload file is deleted, and the caller receives cacheDir
				// plus that name.
				String fileName = FileUtils.toFileName(faceUrl);
				saveBitmap(activity.bitmap, fileName);
				FileUtils.deleteFile(activity.imagePath);
				activity.setResult(RESULT_OK, new Intent().putExtra("path", AppConfig.cacheDir + fileName));
				activity.finish();
			} else {
				// On failure the temporary file is still deleted, but the activity stays open.
				FileUtils.deleteFile(activity.imagePath);
				MsgBox.show(activity, "上传头像失败 ！", true);
			}
		}
	}

	/**
	 * 保存bitmap到文件
	 */
	public static byte[] saveBitmap(Bitmap bitmap, String fileName) {
		byte[] retVal = null;
		// When external storage is not mounted, nothing is written and null is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final File file = new File(AppConfig.cacheDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			File imageFile = new File(AppConfig.cacheDir + fileName);
			retVal = writeBitmap(imageFile, bitmap);
		}
		return retVal;
	}

	/**
	 * Compresses the bitmap to the file as JPEG at quality 75, then reads the file back so the
	 * caller gets the encoded bytes. Returns null if the bitmap is null (the file is still
	 * created, but empty) or if any I/O step fails.
	 */
	private static byte[] writeBitmap(File imageFile, Bitmap bitmap) {
		byte[] retVal = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFile);
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
				FileInputStream fis = new FileInputStream(imageFile);
				retVal = new byte[(int) imageFile.length()];
				fis.read(retVal);
				fis.close();
			}
		} catch (FileNotFoundException e) {
			Log.w("TAG", e);
			ErrorLogger.log(e);
		} catch (IOException e) {
			Log.w("TAG", e);
			ErrorLogger.log(e);
		} finally {
			// The output stream is closed on every path, including after an exception.
			CropUtils.closeSilently(fos);
		}
		return retVal;
	}

	/**
	 * 清除当前的位图
	 */
	private void recycleBitmap() {
		// The field is nulled after recycling, and the guard makes a repeated call harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * 建立请求体
	 */
	final byte[] buildRequestBody() {
		StringBuffer senderBuffer = new StringBuffer();
		String source = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random rand = new Random();
		// The boundary is 32 characters drawn from a 62-character alphabet. It is kept in a field
		// so uploadImage can build the matching closing line.
		for (int i = 0; i < 32; i++) {
			senderBuffer.append(source.charAt(rand.nextInt(source.length())));
		}
		boundary = senderBuffer.toString();
		senderBuffer = new StringBuffer();
		// 第一段参数，我的请求数据
		senderBuffer.append("--" + boundary + "\r\n");
		senderBuffer.append("Content-Disposition: form-data; name=\"input\"\r\n");
		senderBuffer.append("Content-Type: text/plain; charset=utf-8\r\n\r\n");
		// 接口方法参数
		senderBuffer.append(FileUtils
				.encode("Method=game.user.info.face") + "\r\n");
		// 第二段分隔符，图像数据
		senderBuffer.append("--" + boundary + "\r\n");
		senderBuffer.append("Content-Disposition: form-data; name=\"Face\"; filename=\"test.jpg\"\r\n");
		// The header ends with a blank line, so the image bytes, which are sent separately, must
		// follow it directly. getBytes uses the platform default charset.
		senderBuffer.append("Content-Type: image/jpeg; Content-Transfer-Encoding: binary\r\n\r\n");
		return senderBuffer.toString().getBytes();
	}

	/**
	 * 显示进度框并启动头像上传线程
	 */
	static void uploadImage(ImageDetailActivity activity) {
		HttpRequest request = new HttpRequest(activity);
		// The reply is delivered through onResponse, with the activity's handler attached to the
		// request.
		request.setUrl(AppConfig.serverUrl + "?m=api");
		request.setHandler(activity.handler);
		if (activity.progressDialog == null) {
			activity.progressDialog = new MsgBox(activity, "正在上传头像，请稍候...",
					MsgBoxType.mbLoading);
		}
		// A new cancel listener is attached on each upload so that it refers to the current
		// request.
		activity.progressDialog.getCancelButton().setOnClickListener(
				new CancelUploadClickListener(activity, request));
		activity.progressDialog.resizeAndShowLoading();
		UserInfo2 session = UserInfo2.getInstance();
		String userParams = FileUtils.encode("UserID=" + session.userId
				+ "&Accounts=" + session.account);
		// This call must come before the footer line, because it sets the boundary that the footer
		// reads.
		byte[] header = activity.buildRequestBody();
		File imageFile = new File(activity.imagePath);
		byte[] footer = ("--" + activity.boundary + "--").getBytes();
		activity.uploadThread = new UploadThread(activity, request, header,
				imageFile, footer, userParams);
		activity.uploadThread.start();
	}

	/**
	 * Only drops the reference; it does not stop a running thread.
	 */
	static void clearUploadThread(ImageDetailActivity activity) {
		activity.uploadThread = null;
	}

	@Override
	public final void onResponse(HttpRequest req, Handler handler) {
		if (req.isSuccess()) {
			InputStream is = null;
			try {
				is = req.getInputStream();
				String result = FileUtils.readString(is);
				Message msg = handler.obtainMessage(4);
				msg.obj = result;
				this.handler.sendMessage(msg);
			} catch (Exception e) {
				ErrorLogger.log(e);
			} finally {
				if (req != null) {
					req.close();
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
						ErrorLogger.log(e);
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {// 取消
			if (requestCode == 3 || requestCode == 2) {
				finish();
			}
			return;
		}
		switch (requestCode) {
		case 1:// 剪辑图片
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The clip result is a path relative to the cache directory. The previous
					// temporary file is deleted and this path replaces it.
					String path = extras.getString("path");
					String fPath = AppConfig.cacheDir + path;
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(fPath);
					} catch (FileNotFoundException e) {
						ErrorLogger.log(e);
					}
					Bitmap scaledBitmap = BitmapFactory.decodeStream(fis);
					recycleBitmap();
					bitmap = scaledBitmap;
					FileUtils.deleteFile(imagePath);
					imagePath = fPath;
					imageView.setImageBitmap(scaledBitmap);
				}
			}
			break;
		case 3:// 相册进来选择图片处理
			Bitmap scaledBitmap = null;
			if (data != null) {
				Uri selectedURI = data.getData();
				if (selectedURI != null) {
					try {
						recycleBitmap();
						BitmapFactory.Options options = new BitmapFactory.Options();
						InputStream is = this.getContentResolver()
								.openInputStream(selectedURI);
						int available = is.available();
						if (available > 512000) {// 500kb
							// The sample size comes from the available byte count: 1,600,000 bytes
							// gives 1600000/512000 = 3. The decoder rounds this down to a power of
							// two, here 2. scaleBitmap then caps the width at 500.
							options.inSampleSize = available / 512000;
						}
						scaledBitmap = BitmapFactory.decodeStream(is, null,
								options);
						is.close();
						scaledBitmap = scaleBitmap(scaledBitmap);
						bitmap = scaledBitmap;
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
					// If decoding failed, this shows whatever bitmap holds, which may be null.
					imageView.setImageBitmap(bitmap);
				}
			}
			break;
		case 2:
			if (data != null) {
				// The camera returns its picture in the "data" extra. The field keeps the
				// width-capped copy.
				Bitmap cBtimap = (Bitmap) data.getExtras().get("data");
				recycleBitmap();
				bitmap = scaleBitmap(cBtimap);
				imageView.setImageBitmap(cBtimap);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.imagedetail);
		menuLayout = (LinearLayout) findViewById(R.id.menu);
		imageView = (ImageView) findViewById(R.id.pic);
		imageView.setOnClickListener(new ImageClickListener(this));
		Button clipButton = (Button) findViewById(R.id.clip);
		clipButton.setOnClickListener(new ClipClickListener(this));
		Button leftRoate = (Button) findViewById(R.id.leftRoate);
		leftRoate.setOnClickListener(new LeftRotateClickListener(this));
		Button rightRoate = (Button) findViewById(R.id.rightRoate);
		rightRoate.setOnClickListener(new RightRotateClickListener(this));
		Button save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new SaveClickListener(this));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int type = bundle.getInt("type");
			if (type == 0) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 2);
			} else if (type == 1) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "选择图片"),
						3);
			}
		}
	}
}
