package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
	private Boolean roomListFinished;
	private ActivityHelper loginStore;
	GameConnector serverConnection =  AppContext.getInstance().getConnector();
	private boolean hasNotRead ;
  
	@Override
	public final boolean handleMessage(Message paramMessage)
	{
		UserInfo2 localObject1;
		boolean bool = true;
		switch (paramMessage.what){
		case 1:
			serverConnection.changePassword(this.account, this.password);
			break;
		case 2:
		{
			// Moves to the pair after the current host and port, taking label as host and weight
			// as port. A null item means no pair is left, and a retry message is shown.
			RotationItem localRotationItem = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			if (localRotationItem != null)
			{
				AppConfig.host = localRotationItem.label ;
				AppConfig.port = localRotationItem.weight;
				serverConnection.connect();
				
			}else{
				MsgBox.show(this, "网络连接失败，请重试！", true);
			}
			break;
		}
		case 3:
		{
			RotationItem localRotationItem = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			if (localRotationItem != null)
			{
				AppConfig.host = localRotationItem.label ;
				AppConfig.port = localRotationItem.weight;
				serverConnection.connect();
				
			}else{
				MsgBox.show(this, "网络连接失败，请重试！", true);
				// Unlike case 2, running out of pairs here also drops the connection.
				serverConnection.disconnect();
			}
			break;
		}
		case 101:
			localObject1 = UserInfo2.getInstance();
			localObject1.loggedIn = true;
			int localInt = localObject1.userId;
			MessageDispatcher.attach(this.loginStore, localInt);
			break;
		case 102:
			// Login failure: clears the saved password and both flags in the DAO and in every
			// AccountStore entry with this name. account must be non-null, and obj must be a
			// Bundle holding errorDescribe.
			accountSession.clearAccountPassword(this.account);
			accountSession.clearAutoLogin(this.account);
			accountSession.clearRememberPassword(this.account);
			int i = AccountStore.getCount();
			AccountItem localAccountItem;

			for (int j = 0; j < i; j++)
			{
				localAccountItem = AccountStore.getAccount(j);
				if (!this.account.equals(localAccountItem.getAccountName()))
					continue;
				localAccountItem.setAutoLogin(false);
				localAccountItem.setRememberPassword(false);
			} 
			MsgBox.show(this, ((Bundle) paramMessage.obj).getString("errorDescribe"), true);
			serverConnection.disconnect();
			break;
		case 103:
			AppContext.getInstance().getConnector().disconnect();
			progressImage.clearAnimation();
			// Saved under the user name from UserInfo2, not the typed account.
			AccountStore.saveAccount	(UserInfo2.getInstance().account, this.password, this.autoLogin, this.rememberPassword);   
			
			Bundle localBundle1 = new Bundle();
			// roomListFinished stays null until message 104 arrives; null is passed as false.
			localBundle1.putBoolean("roomListFinish", this.roomListFinished != null && this.roomListFinished);
			localBundle1.putBoolean("notRead", this.hasNotRead);
			Intent localIntent1 = new Intent(this, GameHallActivity.class);
			localIntent1.putExtras(localBundle1);
			startActivity(localIntent1);
		
			// -1 is RESULT_OK.
			setResult(-1);
			finish();
			break;
		case 104:
			this.roomListFinished = true;
			break;
		case 105:
			this.hasNotRead = true;
			// obj must be a Bundle holding a SystemMessage under systemMessage.
			Bundle localBundle2 = (Bundle) paramMessage.obj;
			this.hasNotRead = true;
			MessageDispatcher.addMessage((SystemMessage) localBundle2.getSerializable("systemMessage"));
			break;
		default:
			bool = false;
			break;
		}
		return bool;
	}
	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	ImageView progressImage;
	@Override
	public void onCreate(Bundle paramBundle)
	{
		getWindow().setFlags(1024, 1024);
		requestWindowFeature(1);
		super.onCreate(paramBundle);
		setContentView(R.layout.register_loading);
		Button localButton = (Button)findViewById(R.id.cancel);
		localButton.setOnClickListener(new RegisterLoadingCancelListener(this));
		progressImage = (ImageView)findViewById(R.id.progress);
		int j = FileUtils.getDisplay(this).getHeight();
		// Distance the progress image slides, depending on the screen height
		switch(j)
		{
		case 240: 
			j-=15;	
			break;
		case 320: 
			j-=20;	
			break;
		case 480:
			j-=30;
			break;
		default:
			j-=20;	
			break;
		}

		// Slides right by the adjusted height: 480 gives 450, 320 gives 300, 240 gives 225, and
		// 800 gives 780 pixels. slideOutAnimation covers the same distance back.
		slideInAnimation = new TranslateAnimation(0.0F, j, 0.0F, 0.0F);
	 
        LinearInterpolator linear=new LinearInterpolator();  
        slideInAnimation.setInterpolator(linear);
    	slideOutAnimation = new TranslateAnimation(j, 0.0F, 0.0F, 0.0F);
    	slideOutAnimation.setInterpolator(linear);
		slideInAnimation  .setAnimationListener(new LoadingAnimationListener2(this));
		// Only slideInAnimation gets a 2000 ms duration here.
		slideInAnimation .setDuration(2000L);
		progressImage.startAnimation(slideInAnimation);
		accountSession = new AccountDao(this);
		loginStore = new ActivityHelper(this);
		Bundle localBundle = getIntent().getExtras();
		// Without extras, account and password stay null and both flags stay false.
		if (localBundle != null)
		{
			this.account = localBundle.getString("account");
			this.password = localBundle.getString("password");
			this.autoLogin = localBundle.getBoolean("isAutoLogin");
			this.rememberPassword = localBundle.getBoolean("isRemPwd");
		}
		// Connects only after the extras are read, because cases 1 and 102 use account and
		// password.
		serverConnection.connect();
		ActivityCollector.addActivity(this);

	}
}
