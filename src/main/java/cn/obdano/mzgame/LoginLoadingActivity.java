/*
 * Shows a sliding progress bar while it connects to the game server and carries out the login
 * named by the caller's "type" extra: 0 account, 1 registration, 2 guest, 3 third-party. onCreate
 * reads the extras and calls connect on the GameConnector held by AppContext, and the connector's
 * outcomes arrive in handleMessage as numeric codes. Codes 104, 105 and 107 store room-list,
 * unread-message and room-id state in fields. Code 103 packs whatever of that state has arrived
 * into the Bundle for GameHallActivity, then finishes. Connection failures move AppConfig to the
 * next host and port from RotationPicker, and a failed request clears the typed account's saved
 * credentials.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import cn.obdano.mzgame.common.AccountDao;
import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.ActivityHelper;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.AppContext;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.GameConnector;
import cn.obdano.mzgame.common.MessageDispatcher;
import cn.obdano.mzgame.common.RotationItem;
import cn.obdano.mzgame.common.RotationPicker;
import cn.obdano.mzgame.common.SystemMessage;
import cn.obdano.mzgame.common.UserInfo2;

public class LoginLoadingActivity extends BaseActivity {
	private String account;
	private String password;
	private boolean autoLogin;
	private boolean rememberPassword;
	private String uid;
	private String nickName;
	private byte gender;
	private byte userType;
	private AccountDao loginHelper;
	ImageView progressBar;
	TranslateAnimation forwardAnimation;
	TranslateAnimation backwardAnimation;
	/**
	 * Becomes true once code 104 arrives and is passed on as roomListFinish.
	 */
	private Boolean roomListFinished = false;
	private ActivityHelper hallLoader;
	private boolean hasUnreadMessage;
	private boolean hasServerId;
	private int loginType;
	private String faceUrl;
	Boolean animationStopped = false;
	/**
	 * Stays -1 unless code 107 supplies a server room id before the success code.
	 */
	private short roomId = -1;
	/**
	 * Taken from the AppContext singleton when the activity is constructed, so this screen drives
	 * the same connector other screens use.
	 */
	GameConnector loginManager = AppContext.getInstance().getConnector();

	@Override
	public final boolean handleMessage(Message msg) {
		boolean handled = false;
		switch (msg.what) {
		case 1:
			// connected: send the request matching the login type
			switch (loginType) {
			case 0:
				// The password is sent exactly as received; for type 0 LoginActivity has already
				// encoded it.
				loginManager.login(account, password);
				break;
			case 1:
				loginManager.registerAccount(account, this.password);
				break;
			case 2:
				loginManager.loginAsGuest();
				break;
			case 3:
				loginManager.loginThirdParty(uid, nickName, gender, userType);
				break;
			}
			handled = true;
			break;
		case 2:
			// try the next server, if any
			RotationItem nextServer1 = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			if (nextServer1 != null) {
				AppConfig.host = nextServer1.host;
				AppConfig.port = nextServer1.port;
				loginManager.connect();
			} else {
				MsgBox.show(this, "网络连接失败，请重试！", true);
			}
			handled = true;
			break;
		case 3:
			// try the next server, disconnecting when none is left
			RotationItem nextServer2 = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			// Same rotation as code 2, but when the list is exhausted the connector is also
			// disconnected.
			if (nextServer2 != null) {
				AppConfig.host = nextServer2.host;
				AppConfig.port = nextServer2.port;
				loginManager.connect();
			} else {
				MsgBox.show(this, "网络连接失败，请重试！", true);
				loginManager.disconnect();
			}
			handled = true;
			break;
		case 101:
			int userId = UserInfo2.getInstance().userId;
			MessageDispatcher.getInstance();
			// Registers hallLoader with the message dispatcher under the logged-in user's id.
			MessageDispatcher.attach(hallLoader, userId);
			handled = true;
			break;
		case 102:
			// request failed: forget the stored credentials of this account
			if (account != null) {
				loginHelper.clearAccountPassword(account);
				loginHelper.clearAutoLogin(account);
				loginHelper.clearRememberPassword(account);
				int currentCount = AccountStore.getCount();
				for (int i = 0; i < currentCount; i++) {
					AccountItem currentAccount = AccountStore.getAccount(i);
					if (account.equals(currentAccount.getAccountName())) {
						currentAccount.setAutoLogin(false);
						currentAccount.setRememberPassword(false);
					}
				}
			}
			Bundle actionFailed = (Bundle) msg.obj;
			String actionDescribe = actionFailed.getString("errorDescribe");
			MsgBox.show(this, actionDescribe, true);
			loginManager.disconnect();
			handled = true;
			break;
		case 103:
			// request succeeded: store the account and open the game hall
			loginManager.disconnect();
			// Only account logins and registrations save credentials, using the encoded password
			// kept from the extras together with the check-box choices from LoginActivity.
			if (loginType == 0 || loginType == 1) {
				UserInfo2 userInfo = UserInfo2.getInstance();
				userInfo.password = password;
				AccountStore.saveAccount(userInfo.account, password, autoLogin, rememberPassword);
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("roomListFinish", roomListFinished);
			bundle.putBoolean("notRead", hasUnreadMessage);
			if (hasServerId) {
				hasServerId = false;
			}
			bundle.putShort("roomID", roomId);
			bundle.putInt("type", loginType);
			// Only third-party logins carry a face URL on to the hall.
			if (loginType == 3)
				bundle.putString("faceUrl", faceUrl);
			Intent intent = new Intent(LoginLoadingActivity.this, GameHallActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing removes the loading screen from the back stack, so Back in the hall does
			// not return here.
			finish();
			handled = true;
			Log.i("LoginFinish", "LoginFinish");
			break;
		case 104:
			roomListFinished = true;
			handled = true;
			break;
		case 107:
			Bundle serverInfo = (Bundle) msg.obj;
			hasServerId = true;
			roomId = serverInfo.getShort("serverID");
			handled = true;
			break;
		case 105:
			Bundle messageContent = (Bundle) msg.obj;
			hasUnreadMessage = true;
			// msg.obj must be a Bundle whose "systemMessage" entry is a SystemMessage. It is
			// queued for the dispatcher, and the unread flag travels to the hall as notRead.
			SystemMessage systemMessage = (SystemMessage) messageContent.getSerializable("systemMessage");
			MessageDispatcher.addMessage(systemMessage);
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_loading);
		Button cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new LoginLoadingCancelListener(this));

		progressBar = (ImageView) findViewById(R.id.progress);

		Resources r = getResources();
		// The slide distance is the track width minus the left inset minus the bar width, measured
		// in bitmap pixels. For example, 300 - 20 - 80 moves the bar 200 pixels. The forward move
		// runs linearly over 3000 ms, and only it carries LoadingAnimationListener.
		int borderWidth = BitmapFactory.decodeResource(r, R.drawable.login_progress_bg).getWidth();
		int leftPadding = (int) r.getDimension(R.dimen.layx32);
		int innerWidth = BitmapFactory.decodeResource(getResources(), R.drawable.login_progress).getWidth();
		int slideDistance = borderWidth - leftPadding - innerWidth;
		forwardAnimation = new TranslateAnimation(0.0f, slideDistance, 0.0f, 0.0f);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		forwardAnimation.setInterpolator(linearInterpolator);
		backwardAnimation = new TranslateAnimation(
				slideDistance, 0.0f, 0.0f, 0.0f);
		backwardAnimation.setInterpolator(linearInterpolator);
		animationStopped = false;
		forwardAnimation.setAnimationListener(new LoadingAnimationListener(this));
		forwardAnimation.setDuration(3000);
		progressBar.startAnimation(forwardAnimation);
		loginHelper = new AccountDao(this);
		hallLoader = new ActivityHelper(this);
		// Missing keys read as null, false or 0, so a call without "type" is treated as an account
		// login.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			account = bundle.getString("account");
			password = bundle.getString("password");
			autoLogin = bundle.getBoolean("isAutoLogin");
			rememberPassword = bundle.getBoolean("isRemPwd");
			loginType = bundle.getInt("type");
			uid = bundle.getString("uid");
			nickName = bundle.getString("nickName");
			gender = bundle.getByte("gender");
			userType = bundle.getByte("userType");
			faceUrl = bundle.getString("faceUrl");
		}
		// Connects only after every extra is stored, because the connected code reads them to pick
		// the request.
		loginManager.connect();
		ActivityCollector.addActivity(this);
	}
}
