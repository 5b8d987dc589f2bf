/*
 * Shows a sliding progress bar while a guest login runs over the shared game connection, then
 * opens the game hall. onCreate starts the animation and the connection, and everything after that
 * arrives as numbered messages in handleMessage. Those messages log in as a guest, move to another
 * server when a connection fails, and record the room-list flag, system messages and server ID as
 * they come. The final message passes the collected values to GameHallActivity, so the fields set
 * by earlier messages are read only at that point.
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

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AccountDao;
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

/**
 * 登录Loading
 */

public class TouristsLoadingActivity extends BaseActivity {
	ImageView progressView;
	TranslateAnimation slideOutAnimation, slideInAnimation;
	Boolean animationStopped = false;
	/**
	 * Set when message 107 delivers a server ID, and cleared again just before the hall is opened.
	 */
	private boolean hasServerId;//是否收到服务器ID
	/**
	 * Sent to the hall as roomID; it stays -1 when no 107 message arrived before 103.
	 */
	private short serverId = -1;//默认服务器ID
	private ActivityHelper activityHelper;
	private AccountDao loadingHelper;
	private boolean notRead;//是否有未读系统消息
	/**
	 * Sent to the hall as roomListFinish; it becomes true only on message 104.
	 */
	private Boolean roomListFinished = false;//大厅列表做完了
	
	/**
	 * Taken from the app-wide context when the activity object is built, so every message branch
	 * works on the same connector.
	 */
	GameConnector gameConnection = AppContext.getInstance().getConnector();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flags and the no-title request come before setContentView, because Android
		// throws if a window feature is requested after content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_loading);

		Button cancelButton = (Button) this.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new TouristsLoadingCancelListener(this));
		
		progressView = (ImageView) this.findViewById(R.id.progress);
		
		// The display height, less a margin, becomes the horizontal slide distance: a 480-pixel
		// display gives 450, and any height not listed loses 20.
		int height = FileUtils.getDisplay(this).getHeight();
		if (height == 480) {
			height -= 30;
		} else if (height == 320) {
			height -= 20;
		} else if (height == 240) {
			height -= 15;
		} else {
			height -= 20;
		}

		// Only the x coordinate changes, so the bar moves sideways from 0 to the computed distance
		// and back.
		slideOutAnimation = new TranslateAnimation(0, height, 0, 0);
		LinearInterpolator lin = new LinearInterpolator();
		slideOutAnimation.setInterpolator(lin);
		slideInAnimation  = new TranslateAnimation(height, 0, 0, 0);
		slideInAnimation.setInterpolator(lin);

		animationStopped = false;
		slideOutAnimation.setAnimationListener(new TouristsLoadingAnimationListener(this));
		// The outward slide lasts three seconds, and its listener is given this activity.
		slideOutAnimation.setDuration(3000);
		progressView.startAnimation(slideOutAnimation);
		
		loadingHelper = new AccountDao(this);
		activityHelper = new ActivityHelper(this);
		
		// The connection is started only after the animation and helpers are set up; its outcomes
		// come back as messages to handleMessage.
		gameConnection.connect();
		ActivityCollector.addActivity(this);
	}
			
	@Override
	public final boolean handleMessage(Message msg) {
		// Every listed code sets result to true; any other code returns false.
		boolean result = false;
		
		switch (msg.what) {
		case 101:
			// Marks the shared user as logged in and attaches the dispatcher to the activity
			// helper under that user's ID.
			UserInfo2 userInfo = UserInfo2.getInstance();
			userInfo.loggedIn = true;
			int userID = userInfo.userId;
			MessageDispatcher.getInstance();
			MessageDispatcher.attach(activityHelper, userID);
			result = true;
			break;
		case 102:
			// The error text comes from a Bundle in msg.obj under errorDescribe; after it is
			// shown, the connection is dropped.
			String errorDescribe = ((Bundle)msg.obj).getString("errorDescribe");
			MsgBox.show(this, errorDescribe, true);
			gameConnection.disconnect();
			result = true;
			break;
		case 103:
			// finish() only marks the activity for closing, so the method still builds the bundle
			// and starts GameHallActivity below.
			gameConnection.disconnect();
			this.finish();
			Bundle bundle = new Bundle();
			bundle.putBoolean("roomListFinish", roomListFinished);
			bundle.putBoolean("notRead", notRead);
			// Only the flag is reset; serverId keeps the received value, which is what goes into
			// the bundle.
			if (hasServerId) {  //服务器ID
				hasServerId = false;
			}
			bundle.putShort("roomID", serverId);//服务器ID
			Intent intent = new Intent();
			intent.setClass(TouristsLoadingActivity.this, GameHallActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			result = true;
			break;
		case 104://大厅列表做完了
			roomListFinished = true;
			result = true;
			break;
		case 105: // 获取系统消息
			notRead = true;
			// The message payload must be a Bundle holding a serializable SystemMessage, which is
			// handed to the dispatcher's store.
			Bundle messageContent = (Bundle) msg.obj;
			SystemMessage systemMessage = (SystemMessage) messageContent.getSerializable("systemMessage");
			MessageDispatcher.addMessage(systemMessage);
			result = true;
			break;
		case 107: // 获取服务器ID
			Bundle serverInfo = (Bundle) msg.obj;
			hasServerId = true;
			serverId = serverInfo.getShort("serverID");
			result = true;
			break;
		case 1:
			// Code 1 sends the guest login request over the connection opened in onCreate.
			gameConnection.loginAsGuest();
			result = true;
			break;
		case 2:
			// RotationPicker returns the entry after the current host and port; null means none is
			// left, and then the failure box is shown instead of reconnecting.
			RotationItem nextServer = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			if (nextServer != null) {
				AppConfig.host = nextServer.host;
				AppConfig.port  = nextServer.port;
				gameConnection.connect();
			} else {
				MsgBox.show(this, "网络连接失败，请重试！", true);
			}
			result = true;
			break;
		case 3:
			// This is the same rotation as code 2, except that when no server is left the
			// connection is also closed.
			RotationItem fallbackServer = RotationPicker.nextItem(AppConfig.host, AppConfig.port);
			if (fallbackServer != null) {
				AppConfig.host = fallbackServer.host;
				AppConfig.port  = fallbackServer.port;
				gameConnection.connect();
			} else {
				MsgBox.show(this, "网络连接失败，请重试！", true);
				gameConnection.disconnect();
			}
			result = true;
			break;
		}
		
		return result;
	}
}
