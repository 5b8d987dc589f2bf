/*
 * Drives the waiting screen of a registration: onCreate reads the account, password and two login
 * flags from the intent extras, starts a sliding progress animation and asks the shared connector
 * to connect. Progress then arrives as numbered messages in handleMessage: 1 sends the
 * registration, 2 and 3 switch to the next host and port, 104 and 105 record that the room list
 * finished or that a system message is waiting, and 102 clears the stored login data and shows the
 * server's error. On 103 the account is saved, both recorded flags are handed to GameHallActivity,
 * and the screen closes with RESULT_OK.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.GameConnector;
import cn.obdano.mzgame.common.MessageDispatcher;
import cn.obdano.mzgame.common.RotationItem;
import cn.obdano.mzgame.common.RotationPicker;
import cn.obdano.mzgame.common.SystemMessage;
import cn.obdano.mzgame.common.UserInfo2;

public class RegisterLoadingActivity extends BaseActivity
{
	private String account;
	private boolean autoLogin;
	private boolean rememberPassword;

	private String password;

	private AccountDao accountSession ;
	/**
	 * Boxed so it stays null until message 104 arrives; the bundle built on message 103 treats
	 * null as false.
	 */
	private Boolean roomListFinished;
	private ActivityHelper loginStore;
	/**
	 * Taken from the AppContext singleton, so connect and disconnect here act on the same
	 * connection other screens use.
	 */
	GameConnector serverConnection =  AppContext.getInstance().getConnector();
	private boolean hasNotRead ;
  
	@Override
	public final boolean handleMessage(Message msg)
	{
		boolean handled = true;
		switch (msg.what){
		case 1:
			// Uses the account and password read from the extras in onCreate; both stay null if
			// the activity was started without extras.
			serverConnection.registerAccount(this.account, this.password);
			break;
		case 2:
		{
			// Moves to the pair after the current host and port. A null item means no pair is left, and a retry message is shown.
			RotationItem nextServer = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			if (nextServer != null)
			{
				AppConfig.host = nextServer.host ;
				AppConfig.port = nextServer.port;
				serverConnection.connect();
				
			}else{
				MsgBox.show(this, "网络连接失败，请重试！", true);
			}
			break;
		}
		// Same rotation as case 2, but when no pair is left the connection is also closed.
		case 3:
		{
			RotationItem nextServer = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			if (nextServer != null)
			{
				AppConfig.host = nextServer.host ;
				AppConfig.port = nextServer.port;
				serverConnection.connect();
				
			}else{
				MsgBox.show(this, "网络连接失败，请重试！", true);
				serverConnection.disconnect();
			}
			break;
		}
		case 101:
			UserInfo2 userInfo = UserInfo2.getInstance();
			userInfo.loggedIn = true;
			MessageDispatcher.attach(this.loginStore, userInfo.userId);
			break;
		case 102:
			// The three clears go to AccountDao for this account; the loop below then turns off
			// auto-login and remember-password on every in-memory AccountItem with an equal name,
			// so both copies agree.
			accountSession.clearAccountPassword(this.account);
			accountSession.clearAutoLogin(this.account);
			accountSession.clearRememberPassword(this.account);
			int count = AccountStore.getCount();
			for (int i = 0; i < count; i++)
			{
				AccountItem item = AccountStore.getAccount(i);
				if (!this.account.equals(item.getAccountName()))
					continue;
				item.setAutoLogin(false);
				item.setRememberPassword(false);
			} 
			// msg.obj must be a Bundle carrying the error text under "errorDescribe".
			MsgBox.show(this, ((Bundle) msg.obj).getString("errorDescribe"), true);
			serverConnection.disconnect();
			break;
		case 103:
			AppContext.getInstance().getConnector().disconnect();
			progressImage.clearAnimation();
			// The account name comes from UserInfo2, while the password and both flags are the
			// ones passed in the extras.
			AccountStore.saveAccount(UserInfo2.getInstance().account, this.password, this.autoLogin, this.rememberPassword);   
			
			Bundle bundle = new Bundle();
			bundle.putBoolean("roomListFinish", this.roomListFinished != null && this.roomListFinished);
			bundle.putBoolean("notRead", this.hasNotRead);
			Intent intent = new Intent(this, GameHallActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		
			// The starting activity receives RESULT_OK only on this path.
			setResult(RESULT_OK);
			finish();
			break;
		case 104:
			this.roomListFinished = true;
			break;
		case 105:
			this.hasNotRead = true;
			// msg.obj must be a Bundle holding a SystemMessage under "systemMessage".
			Bundle messageContent = (Bundle) msg.obj;
			MessageDispatcher.addMessage((SystemMessage) messageContent.getSerializable("systemMessage"));
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	ImageView progressImage;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_loading);
		Button cancelButton = (Button)findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new RegisterLoadingCancelListener(this));
		progressImage = (ImageView)findViewById(R.id.progress);
		// Examples: height 480 gives 450, 320 gives 300, and 800 falls to the default and gives
		// 780.
		int distance = FileUtils.getDisplay(this).getHeight();
		// Distance the progress image slides, depending on the screen height
		switch(distance)
		{
		case 240: 
			distance-=15;	
			break;
		case 320: 
			distance-=20;	
			break;
		case 480:
			distance-=30;
			break;
		default:
			distance-=20;	
			break;
		}

		slideInAnimation = new TranslateAnimation(0.0F, distance, 0.0F, 0.0F);
	 
        LinearInterpolator linear=new LinearInterpolator();  
        slideInAnimation.setInterpolator(linear);
    	// Covers the same distance in reverse; only slideInAnimation is started in this method.
    	slideOutAnimation = new TranslateAnimation(distance, 0.0F, 0.0F, 0.0F);
    	slideOutAnimation.setInterpolator(linear);
		slideInAnimation  .setAnimationListener(new RegisterLoadingAnimationListener(this));
		slideInAnimation .setDuration(2000L);
		progressImage.startAnimation(slideInAnimation);
		accountSession = new AccountDao(this);
		loginStore = new ActivityHelper(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			this.account = extras.getString("account");
			this.password = extras.getString("password");
			this.autoLogin = extras.getBoolean("isAutoLogin");
			this.rememberPassword = extras.getBoolean("isRemPwd");
		}
		// Connects after account and password are set, so a later message 1 finds them filled in.
		serverConnection.connect();
		ActivityCollector.addActivity(this);

	}
}
