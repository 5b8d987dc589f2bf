/*
 * Shows the player's profile from the shared UserInfo2 object, and lets the player edit nickname
 * and gender, change the avatar, move gold in or out of a storage box, and open a password page.
 * Network actions follow one pattern: a static helper sets requestType, builds an HttpRequest with
 * a response handler and starts a separate thread, and most of them also show the waiting dialog.
 * When a response arrives, onResponse picks its branch by requestType, reads the body as a string
 * and posts it to a handler. Because requestType is a single field, it must still hold the value
 * set for the request whose response is being read. The avatar picker returns through
 * onActivityResult, where the chosen image is scaled to the size of the current avatar.
 */
package cn.obdano.mzgame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;
import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.BitmapScaler;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.common.WebViewDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements HttpCallback{
	
	/*
	 * ****************************
	 * 用户信息界面
	 * ****************************
	 */
	CheckBox manCheck, womanCheck, secrecyCheck;
	EditText nickNameEdit;
	/**
	 * Path of the last image returned by the picker, set in onActivityResult.
	 */
	private String imagePath;
	private AsyncImageView headImage;
	/**
	 * Created by the first call to showSavingDialog and reused on later calls.
	 */
	MsgBox loadingDialog;
	
	/**
	 * insureAmount is the signed amount of gold to move: a negative value takes from storage, a
	 * positive value saves into it, and zero sends nothing.
	 */
	int insureAmount, sliderValue;
	TextView beanNumberView;
	
	private ImageView modificationButton;
	
	/**
	 * These are the request kinds stored in requestType; only QUERY, SAVE, TAKE and LOG have
	 * branches in onResponse.
	 */
	private final int  ACTION_HEAD = 1, ACTION_PASSWORD = 2;
	private final int  ACTION_STORAGE = 3, ACTION_QUERY = 4;
	private final int  ACTION_SAVE = 5, ACTION_TAKE = 6; 
	private final int  ACTION_LOG = 7;
	int    requestType;
	
	/**
	 * Receives the profile-save result as message what 1 from the ACTION_LOG branch of onResponse.
	 */
	Handler handler = new UserInfoHandler(this);

	/**
	 * 界面携带信息返回处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only resultCode is examined and requestCode is ignored, so any returning activity
			// that gives RESULT_OK and a path extra replaces the avatar.
			switch (resultCode) {
			case RESULT_OK:
				if (data != null) {
					// decodeFile returns null for a file it cannot read, and that case leaves the
					// avatar unchanged.
					imagePath = data.getExtras().getString("path");
					Bitmap map = BitmapFactory.decodeFile(imagePath);
					if (map == null) {
						break;
					}
					// The current drawable must be a BitmapDrawable. The new image is stretched to
					// that bitmap's pixel size: an 800x600 photo going into a 200x200 avatar gives
					// factors 0.25 and 0.333, so the aspect ratio is not kept.
					Bitmap bitmap = ((BitmapDrawable) headImage.getDrawable()).getBitmap();
					int targetWidth = bitmap.getWidth();
					int targetHeight = bitmap.getHeight();
					BitmapScaler bitmapScaler = new BitmapScaler();
					int width = map.getWidth();
					int height = map.getHeight();
					float scaleWidth = ((float) targetWidth) / width;
					float scaleHeight = ((float) targetHeight) / height;
					Matrix matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleHeight);
					Bitmap bit = Bitmap.createBitmap(map, 0, 0, width, height,
							matrix, true);
					headImage.setImageBitmap(bit);
				}
				break;
			case RESULT_CANCELED:
				break;
			default:
				break;
			}

	}

	/**
	 * 初始化变量
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userinfo);
		UserInfo2 userInfo = UserInfo2.getInstance();
		headImage = (AsyncImageView) this.findViewById(R.id.head);
		nickNameEdit = (EditText) this.findViewById(R.id.nickName);
		nickNameEdit.setText(userInfo.nickName);
		manCheck = (CheckBox) this.findViewById(R.id.man);
		womanCheck = (CheckBox) this.findViewById(R.id.woman);
		secrecyCheck = (CheckBox) this.findViewById(R.id.secrecy);
		
		// Gender 0, 1 and 2 check the secrecy, man and woman boxes; any other value leaves all
		// three unchecked.
		byte gender = userInfo.gender;
		if(gender==0){
			secrecyCheck.setChecked(true);
		}else if(gender==1){
			manCheck.setChecked(true);
		}else if(gender==2){
			womanCheck.setChecked(true);
		} 

		InitialManCheckedListener initialManListener = new InitialManCheckedListener(this);
		manCheck.setOnCheckedChangeListener(initialManListener);
		WomanCheckedListener womanListener = new WomanCheckedListener(this);
		womanCheck.setOnCheckedChangeListener(womanListener);
		// A CheckBox keeps only one change listener, so this replaces InitialManCheckedListener on
		// manCheck.
		ManCheckedListener manListener = new ManCheckedListener(this);
		manCheck.setOnCheckedChangeListener(manListener);
		SecrecyCheckedListener secrecyListener = new SecrecyCheckedListener(this);
		secrecyCheck.setOnCheckedChangeListener(secrecyListener);
		TextView accountLabels = (TextView) this.findViewById(R.id.account);
		accountLabels.setText(userInfo.account);
		final TextView scoreNumber = (TextView) this.findViewById(R.id.scoreNumber);
		final TextView gradeNumber = (TextView) this.findViewById(R.id.gradeNumber);
		//读取金币显示
		int beanNumber = userInfo.gameGold;
		int scoreNumber0 = userInfo.score;
		scoreNumber.setText(String.valueOf(scoreNumber0));
		TextView winNumber = (TextView) this.findViewById(R.id.winNumber);
		RankTitles rt = new RankTitles();
		String gradeTitle = rt.getRankTitle(scoreNumber0);
		gradeNumber.setText(gradeTitle);
		beanNumberView = (TextView) this.findViewById(R.id.beanNumber);
		beanNumberView.setText(String.valueOf(beanNumber));
		TextView winRateNumber = (TextView) this.findViewById(R.id.winRateNumber);
		TextView fleeCount = (TextView) this.findViewById(R.id.fleeCount);
		int winLabels = userInfo.winCount;
		int loseLabels = userInfo.lostCount;
		int holdLabels = userInfo.drawCount;
		int fleeLabels = userInfo.fleeCount;
		// Both rates are truncated percentages of all games, draws and flees included: 7 wins out
		// of 9 games gives 77.7, shown as 77%. If all four counts are 0, 0f/0 is NaN and the int
		// cast shows 0%.
		int All = holdLabels + (winLabels + loseLabels) + fleeLabels;
		winRateNumber.setText(new StringBuilder(String.valueOf(String.valueOf((int)((float) winLabels / All * 100.0F)))).append("%").toString());
		fleeCount.setText(new StringBuilder(String.valueOf(String.valueOf((int)((float) fleeLabels / All * 100.0F)))).append("%").toString());
		winNumber.setText(new StringBuilder(String.valueOf(String.valueOf(winLabels))).append("胜").append(String.valueOf(loseLabels)).append("负").toString());
		String headUrl = userInfo.faceUrl;
		// A URL ending in face.jpg becomes face_200x200.jpg, and the cache file name is derived
		// from that changed URL.
		if (headUrl != null) {
			int index = headUrl.lastIndexOf(".");
			if (index != -1) {
				headUrl = new StringBuilder(
						String.valueOf(headUrl.substring(0, index)))
						.append("_200x200")
						.append(headUrl.substring(index)).toString();
			}
			String pa = headUrl;
			String imageName = FileUtils.toFileName(pa);
			String tempPath = AppConfig.cacheDir + imageName;
			File temp = new File(tempPath);
			// A cached file is decoded directly; otherwise loadImage is given the URL together
			// with the same cache path that this check looks at.
			if (FileUtils.exists(temp)) {
				Bitmap bitmap = null;
				try {
					FileInputStream ins = new FileInputStream(temp);
					bitmap = BitmapFactory.decodeStream(ins);
					try {
						// The stream is closed right after decoding; a close failure is only
						// logged, and the decoded bitmap is still used.
						ins.close();
					} catch (IOException e) {
						ErrorLogger.log(e);
					}
					if (bitmap != null) {
						headImage.setImageBitmap(bitmap);
					} else {
						headImage.setImageResource(R.drawable.avatar);
					}
				} catch (FileNotFoundException e) {
					ErrorLogger.log(e);
					// bitmap is still null in this path, so the view is given no bitmap.
					headImage.setImageBitmap(bitmap);
				}

			} else {
				headImage.loadImage(pa, AppConfig.cacheDir + imageName);
			}

		} else {
			headImage.setImageResource(R.drawable.avatar);
		}
		/* 保存信息 */
		ImageView save = (ImageView) this.findViewById(R.id.save);
		save.setOnClickListener(new UserInfoSaveClickListener(this, userInfo));
		// 更换头像
		Button changeHead = (Button) this.findViewById(R.id.changeHead);
		changeHead.setOnClickListener(new ChangeHeadClickListener(this));
		// 关闭
		ImageView close = (ImageView) this.findViewById(R.id.back);
		close.setOnClickListener(new CloseClickListener(this));

		/*存入保险箱*/
		ImageView storage = (ImageView) this.findViewById(R.id.storage);
		storage.setOnClickListener(new StorageClickListener(this));
		/*修改密码*/
		modificationButton = (ImageView) this.findViewById(R.id.modification);
		modificationButton.setOnClickListener(new PasswordClickListener(this));
		ActivityCollector.addActivity(this);
	}	
	
	/**
	 * 更新用户信息
	 */
	public final void updateUserInfo() {
		// Copies the edited nickname and gender into the shared user object only; nothing is sent
		// here. Man gives 1, woman gives 2, and anything else, including the secrecy box, gives 0.
		UserInfo2 userInfo = UserInfo2.getInstance();
		userInfo.nickName = nickNameEdit.getText().toString();
		byte sex = 0;
		if (manCheck.isChecked()) {
			sex = 1;
		} else if (womanCheck.isChecked()) {
			sex = 2;
		}
		userInfo.gender = sex;
	}

	/**
	 * 不处理消息
	 */
	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}

	private void showSavingDialog(HttpRequest request) {
		// The dialog is reused, but its cancel button is rebound on every call so that it refers
		// to the current request.
		if (loadingDialog == null) {
			loadingDialog = new MsgBox(this, "正在保存数据，请稍候...",
					MsgBoxType.mbLoading);
		}
		loadingDialog.getCancelButton().setOnClickListener(
				new UserInfoCloseClickListener(this, request));
		loadingDialog.resizeAndShowLoading();
	}

	/**
	 * 向保险箱存入或取出金币，负数表示取出
	 */
	static void transferInsure(UserInfoActivity activity, TextView mzCountView,
			TextView inventoryCountView, SeekBar storageSeek) {
		// The sign picks the action and the magnitude is the amount: -500 becomes a take request
		// with GameGold=500, and 300 becomes a save request with GameGold=300.
		int amount = Math.abs(activity.insureAmount);
		if (amount != 0) {
			String method;
			if (activity.insureAmount < 0) {
				// requestType is set before the thread starts, so that onResponse takes the TAKE
				// or SAVE branch for this reply.
				activity.requestType = activity.ACTION_TAKE;
				method = "Method=game.user.insure.take&GameGold=" + amount;
			} else {
				activity.requestType = activity.ACTION_SAVE;
				method = "Method=game.user.insure.save&GameGold=" + amount;
			}
			UserInfo2 userInfo = UserInfo2.getInstance();
			SaveGoldHandler transferHandler = new SaveGoldHandler(activity,
					userInfo, mzCountView, inventoryCountView, storageSeek);
			HttpRequest request = new HttpRequest(activity);
			request.setUrl(AppConfig.serverUrl);
			request.setHandler(transferHandler);
			// The sid value (user ID and account) and the method string are each passed through
			// FileUtils.encode, and the method is wrapped as m=api&input=....
			String sid = FileUtils.encode("UserID=" + userInfo.userId
					+ "&Accounts=" + userInfo.account);
			String input = "m=api&input=" + FileUtils.encode(method);
			// The waiting dialog is shown before the thread starts, and its cancel button is bound
			// to this request.
			activity.showSavingDialog(request);
			new InsureTransferThread(activity, request, input, sid).start();
		}
	}

	/**
	 * Sends profile data that the caller has already encoded as sid and input; the reply comes
	 * back through the activity's own handler via the ACTION_LOG branch.
	 */
	static void startSaveRequest(UserInfoActivity activity, String sid, String input) {
		activity.requestType = activity.ACTION_LOG;
		HttpRequest request = new HttpRequest(activity);
		request.setUrl(AppConfig.serverUrl);
		request.setHandler(activity.handler);
		activity.showSavingDialog(request);
		new UserInfoRequestThread(activity, request, input, sid).start();
	}

	/**
	 * 选择头像对话框
	 */
	static void showHeadDialog(UserInfoActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("选择头像");
		builder.setItems(R.array.select_head_items, new AvatarPickDialogListener(activity));
		AlertDialog dialog = builder.show();
		// The dialog is resized after show(): on a 480x800 display it becomes 384 pixels wide and
		// 560 high.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		params.height = (int) (display.getHeight() * 0.7);
		params.width = (int) (width * 0.8);
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 保险箱对话框，显示后查询保险箱金币
	 */
	static void showStorageDialog(UserInfoActivity activity) {
		Dialog dialog = new Dialog(activity, R.style.transparentDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.storage_dialog, null);
		TextView mzCountView = (TextView) view.findViewById(R.id.mz_count);
		TextView inventoryCountView = (TextView) view.findViewById(R.id.inventory_count);
		SeekBar storageSeek = (SeekBar) view.findViewById(R.id.storage_seek);
		ImageView ok = (ImageView) view.findViewById(R.id.ok);
		ImageView close = (ImageView) view.findViewById(R.id.close);
		ok.setOnClickListener(new UserInfoSeekBarClickListener(activity, mzCountView,
				inventoryCountView, storageSeek));
		close.setOnClickListener(new StorageDialogCancelListener(activity, dialog));
		storageSeek.setOnSeekBarChangeListener(new GoldSliderListener(activity,
				mzCountView, inventoryCountView));
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		// The storage dialog takes 65% of the display height and 80% of its width.
		params.height = (int) (display.getHeight() * 0.65);
		params.width = (int) (display.getWidth() * 0.8);
		dialog.show();
		// The balance query is sent as soon as the dialog shows; its reply fills the views through
		// InsureGoldHandler.
		activity.requestType = activity.ACTION_QUERY;
		UserInfo2 userInfo = UserInfo2.getInstance();
		InsureGoldHandler queryHandler = new InsureGoldHandler(activity, userInfo,
				mzCountView, inventoryCountView, storageSeek);
		HttpRequest request = new HttpRequest(activity);
		request.setUrl(AppConfig.serverUrl);
		request.setHandler(queryHandler);
		String sid = FileUtils.encode("UserID=" + userInfo.userId
				+ "&Accounts=" + userInfo.account);
		String input = "m=api&input=" + FileUtils.encode("Method=game.user.insure.query");
		// Unlike save and take, the balance query shows no waiting dialog.
		new InsureQueryThread(activity, request, input, sid).start();
	}

	/**
	 * 修改密码页面
	 */
	static void showPasswordDialog(UserInfoActivity activity) {
		// The password page is a web dialog opened at the server URL with m=editpwd and a sid
		// built from the user ID and the device ID.
		String sid = FileUtils.encode("UserID=" + UserInfo2.getInstance().userId
				+ "&MachineID=" + AppConfig.deviceId);
		String url = new StringBuilder(String.valueOf(AppConfig.serverUrl))
				.append("?m=editpwd&sid=").append(sid).toString();
		if (url != null) {
			new WebViewDialog(activity, url).show();
		}
	}

	@Override
	public final void onResponse(HttpRequest request, Handler handler) {
		InputStream content = null;
		switch (this.requestType) {
		case ACTION_QUERY:
			// Nothing is posted when isSuccess() is false; the QUERY, SAVE and TAKE branches are
			// otherwise identical.
			if (request.isSuccess()) {
				try {
					content = request.getInputStream();
					String result = FileUtils.readString(content);
					Message message = new Message();
					message.obj = result;
					// The whole body goes as message.obj, with the default what of 0, to the
					// handler passed into this method.
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				} finally {
					if (request != null) {
						request.close();
					}
					if (content != null) {
						try {
							content.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
					}
				}
			}
			break;
		case ACTION_SAVE:// 向保险箱存金币
			if (request.isSuccess()) {
				try {
					content = request.getInputStream();
					String result = FileUtils.readString(content);
					Message message = new Message();
					message.obj = result;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				} finally {
					if (request != null) {
						request.close();
					}
					if (content != null) {
						try {
							content.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
					}
				}
			}
			break;
		case ACTION_TAKE:// 向保险箱取金币
			if (request.isSuccess()) {
				try {
					content = request.getInputStream();
					String result = FileUtils.readString(content);
					Message message = new Message();
					message.obj = result;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				} finally {
					if (request != null) {
						request.close();
					}
					if (content != null) {
						try {
							content.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
					}
				}
			}
			break;
		case ACTION_LOG:
			if (request.isSuccess()) {
				try {
					content = request.getInputStream();
					StringBuilder sb = new StringBuilder();
					// Lines are joined without separators, and the result goes to this activity's
					// own handler as what 1 rather than to the handler argument.
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line = reader.readLine();
					while (line != null) {
						sb.append(line);
						line = reader.readLine();
					}
					String result = sb.toString();
					Message message = this.handler.obtainMessage(1);
					message.obj = result;
					this.handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				} finally {
					if (request != null) {
						request.close();
					}
					if (content != null) {
						try {
							content.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
					}
				}
			}
			break;
		}
	}

	public static String parseInsureGold(String xml) throws JSONException {
		// A null body or a body of exactly [ yields null. Otherwise the InsureGold value is
		// returned as a string, so {"InsureGold":1200} gives "1200", and a missing key throws
		// JSONException.
		if (xml == null || xml.equals("[")) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(xml);
		String score = jsonObject.getString("InsureGold");
		return score;
	}

}
