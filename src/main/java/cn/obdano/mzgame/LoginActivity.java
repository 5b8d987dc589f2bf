/*
 * Runs the login screen, where the user can type an account and password, pick a saved account
 * from a drop-down popup, or sign in through Sina Weibo, Renren or Tencent Weibo, with separate
 * listeners for the register and visitor buttons. The login paths in this class end by starting
 * LoginLoadingActivity with a Bundle. startLoginWithAccount sends type 0 with the account and an
 * encoded password. startLoginWithThirdParty sends type 3 with the platform's uid, nickname, face
 * URL, gender and a user-type byte. The password field and savedPassword work as a pair: eight
 * spaces in the field mean "send the already-encoded savedPassword", and any other text is checked
 * and encoded before sending.
 */
package cn.obdano.mzgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.common.WebViewDialog;
import cn.obdano.mzgame.sinaweibo.SinaApi;
import cn.obdano.mzgame.sinaweibo.SinaTokenStore;
import cn.obdano.mzgame.sinaweibo.SinaUserInfo;
import cn.obdano.mzgame.tencentweibo.TencentUserInfo;
import cn.obdano.mzgame.tencentweibo.TencentTokenStore;
import cn.obdano.mzgame.tencentweibo.TencentWebViewDialog;

import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.tencent.weibo.api.User_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;

import java.util.regex.Pattern;

/**
 * Serves as the item-click listener for the saved-account list inside the popup and as the popup's
 * dismiss listener, so both callbacks can reach the edit fields and the arrow image.
 */
public class LoginActivity extends BaseActivity implements
		OnItemClickListener, OnDismissListener {
	EditText usernameEdit;
	EditText passwordEdit;
	EditText registerUsernameEdit;
	EditText registerPasswordEdit;
	CheckBox rememberPasswordBox;
	CheckBox autoLoginBox;
	PopupWindow popupWindow;
	AccountListAdapter accountAdapter;
	ImageView selectArrow;
	/**
	 * Encoded password of the account last put into the fields, or null. It is only sent when the
	 * password field still holds the eight-space placeholder.
	 */
	String savedPassword;
	RelativeLayout loginLayout;
	RelativeLayout registerLayout;
	LinearLayout otherLoginLayout;
	private ImageView findPasswordButton;
	int loginMode = 0;

	/**
	 * Reports every message as unhandled; this screen reacts only to view events and callbacks.
	 */
	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}

	private ImageView progressImage;
	private AnimationDrawable progressAnimation;

	/**
	 * Builds the confirmation text around the account name and opens an OK/Cancel box. Both button
	 * listeners receive the box so they can close it, and the actual removal is left to
	 * DeleteAccountConfirmListener.
	 */
	void confirmDeleteAccount(AccountItem account, String accountName) {
		String message = "\u786e\u5b9a\u5220\u9664" + accountName
				+ "\u53ca\u5176\u5173\u8054\u7684\u5bc6\u7801\u4fe1\u606f\uff1f";
		MsgBox deleteMsgBox = new MsgBox(this, message,
				MsgBoxType.mbOkCancel);
		deleteMsgBox.getOkButton().setOnClickListener(
				new DeleteAccountConfirmListener(this, deleteMsgBox, account,
						accountName));
		deleteMsgBox.getCancelButton().setOnClickListener(
				new DeleteAccountCancelListener(this, deleteMsgBox));
		deleteMsgBox.resizeAndShow();
	}

	// Returns true (and shows a message) when the user name contains a forbidden character
	boolean checkUsername(String username) {
		boolean invalid = false;
		// Allows ASCII digits, ASCII letters, '_', '-' and anything Character.isLetter accepts, so
		// CJK ideographs pass. For example "ab_1" passes and "a b" fails at the space. The first
		// bad character shows the message and ends the scan. An empty name returns false, which is
		// why doLogin tests for emptiness first.
		for (int i = 0; i < username.length(); i++) {
			char ch = username.charAt(i);
			if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'z')
					&& (ch < 'A' || ch > 'Z') && ch != '_' && ch != '-'
					&& !Character.isLetter(ch)) {
				MsgBox.show(this,
						"\u7528\u6237\u540d\u53ea\u80fd\u8f93\u5165\u82f1\u6587\u5b57\u6bcd\u5927\u5c0f\u5199\u3001\u6570\u5b57\u3001\u6c49\u5b57\u3001-\u3001_ \uff01",
						false);
				invalid = true;
				break;
			}
		}
		return invalid;
	}

	// Returns true (and shows a message) when the password contains CJK characters or whitespace
	boolean checkPassword(String password) {
		boolean invalid = false;
		// The class covers the CJK ideograph blocks U+4E00–U+9FA5 and U+F900–U+FA2D plus any
		// whitespace, and a single match anywhere rejects the password. For example, "abc 12" is
		// refused because of the space.
		if (Pattern.compile("[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\s]")
				.matcher(password).find()) {
			MsgBox.show(this,
					"\u5bc6\u7801\u53ea\u80fd\u8f93\u5165\u82f1\u6587\u5b57\u6bcd\u5927\u5c0f\u5199\u3001\u6570\u5b57\u3001\u7b26\u53f7\uff01",
					false);
			invalid = true;
		}
		return invalid;
	}

	/**
	 * Logs in with the typed account. The password field's placeholder stands for the saved
	 * password, which is already encoded; a typed one is encoded as registration stores it.
	 */
	final void doLogin() {
		String account = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Checks run in a fixed order: empty account, empty password, then the name's characters.
		// The first failure shows its own message and nothing is sent.
		if (account.equals("")) {
			MsgBox.show(this, "帐号不能为空，请输入！", false);
		} else if (password.equals("")) {
			MsgBox.show(this, "密码不能为空，请输入！", false);
		} else if (!checkUsername(account)) {
			// The eight-space placeholder is written by restoreSavedAccounts, onItemClick and
			// onActivityResult. If a user types eight spaces while savedPassword is null,
			// checkPassword rejects them as whitespace rather than sending them.
			if (password.equals("        ") && savedPassword != null) {
				startLoginWithAccount(account, savedPassword);
			} else if (!checkPassword(password)) {
				// A typed password goes through FileUtils.encode here, so startLoginWithAccount
				// always receives an encoded value.
				startLoginWithAccount(account, FileUtils.encode(password));
			}
		}
	}

	/**
	 * Builds "Accounts=<name>&MachineID=<device id>", encodes that whole query with
	 * FileUtils.encode, and appends it after "?m=findpwd&" on the configured server URL. The
	 * result opens in a WebViewDialog; an empty name still yields a URL.
	 */
	void findPassword() {
		String accountName = usernameEdit.getText().toString();
		String url;
		if (accountName != null) {
			String query = FileUtils.encode("Accounts=" + accountName
					+ "&MachineID=" + AppConfig.deviceId);
			url = String.valueOf(AppConfig.serverUrl) + "?m=findpwd&" + query;
		} else {
			url = null;
		}
		if (url != null) {
			new WebViewDialog(this, url).show();
		}
	}

	/**
	 * The Handler is bound to the calling thread's Looper, so this must run on a thread that has
	 * one, normally the UI thread. The Renren instance and handler both go to RenrenAuthCallback.
	 */
	void authorizeRenren() {
		Handler handler = new Handler();
		Renren renren = new Renren("YOUR_RENREN_API_KEY",
				"YOUR_RENREN_SECRET", "YOUR_RENREN_APP_ID", this);
		renren.authorize(this, new RenrenAuthCallback(this, renren, handler));
	}

	/**
	 * Walks every stored account and fills the fields from each selected one. With auto-login it
	 * fills the placeholder and starts a login at once. With remember-password it only fills the
	 * fields. Otherwise it fills just the name and clears savedPassword. The loop does not stop at
	 * the first match, so with two selected accounts the last one's values stay in the fields, and
	 * each auto-login account starts its own login.
	 */
	private void restoreSavedAccounts() {
		AccountItem currentAccount;
		String accountName;
		String password;
		int count = AccountStore.getCount();
		for (int i = 0; i < count; ++i) {
			currentAccount = AccountStore.getAccount(i);
			if (currentAccount.isSelected()) {
				accountName = currentAccount.getAccountName();
				password = currentAccount.getPassword();
				if (currentAccount.isAutoLogin()) {
					usernameEdit.setText(accountName);
					passwordEdit.setText("        ");
					savedPassword = password;
					startLoginWithAccount(accountName, password);
				} else if (currentAccount.isRememberPassword()) {
					usernameEdit.setText(accountName);
					passwordEdit.setText("        ");
					savedPassword = password;
				} else {
					usernameEdit.setText(accountName);
					passwordEdit.setText("");
					savedPassword = null;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window flags and requestWindowFeature come before setContentView, because Android
		// refuses feature requests after content is set.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ActivityCollector.addActivity(this);

		loginLayout = (RelativeLayout) findViewById(R.id.login);
		registerLayout = (RelativeLayout) findViewById(R.id.register);
		otherLoginLayout = (LinearLayout) findViewById(R.id.other_login);
		progressImage = (ImageView) findViewById(R.id.anomation);
		// The background comes from an animation resource and is then cast back to
		// AnimationDrawable. setOneShot(false) makes it loop, and it is started from
		// onWindowFocusChanged rather than here.
		progressImage.setBackgroundResource(R.anim.logining_animation);
		progressAnimation = (AnimationDrawable) progressImage.getBackground();
		progressAnimation.setOneShot(false);
		TextView userText = (TextView) findViewById(R.id.userText);
		TextView passwordTextView = (TextView) findViewById(R.id.passwordText);
		userText.getPaint().setFakeBoldText(true);
		passwordTextView.getPaint().setFakeBoldText(true);
		usernameEdit = (EditText) findViewById(R.id.login_userEdit);
		passwordEdit = (EditText) findViewById(R.id.login_passwordEdit);
		Button loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginButtonListener(this));

		findPasswordButton = (ImageView) findViewById(R.id.findpsw);
		findPasswordButton.setOnClickListener(new FindPasswordClickListener(this));

		Button registerButton = (Button) findViewById(R.id.register_btn);
		registerUsernameEdit = (EditText) findViewById(R.id.register_userEdit);
		registerPasswordEdit = (EditText) findViewById(R.id.register_passwordEdit);
		EditText confirmPwdEditText = (EditText) findViewById(R.id.cPwdEdit);
		registerButton.setOnClickListener(new RegisterFormSubmitListener(this,
				confirmPwdEditText));

		rememberPasswordBox = (CheckBox) findViewById(R.id.rePwd);
		autoLoginBox = (CheckBox) findViewById(R.id.autoLogin);
		// Both boxes start checked. Their state is read at the moment each login starts and
		// forwarded as isAutoLogin and isRemPwd.
		rememberPasswordBox.setChecked(true);
		autoLoginBox.setChecked(true);
		rememberPasswordBox.setOnCheckedChangeListener(new RememberPasswordCheckListener(this));
		autoLoginBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));

		LayoutInflater loginFacory = LayoutInflater.from(this);
		View popupView = loginFacory.inflate(R.layout.user_login_pop, null);

		accountAdapter = new AccountListAdapter(this, this);

		ListView listView = (ListView) popupView.findViewById(R.id.listView);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		listView.setAdapter(accountAdapter);

		Drawable back = this.getResources().getDrawable(R.drawable.combobox);

		// The cast requires the combobox resource to be a bitmap. The popup takes that bitmap's
		// pixel width and height so the list fits its background, and it is focusable, so a
		// dismissal ends in onDismiss.
		Bitmap bitmap = ((BitmapDrawable) back).getBitmap();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		popupWindow = new PopupWindow(popupView, bitmapWidth, bitmapHeight,
				true);
		popupWindow.setOnDismissListener(this);
		popupWindow.setBackgroundDrawable(back);
		selectArrow = (ImageView) findViewById(R.id.select);
		selectArrow.setOnClickListener(new AccountDropdownListener(this));

		ImageView otherLoginButton = (ImageView) findViewById(R.id.other_login_btn);
		Button registerTag = (Button) findViewById(R.id.login_register_btn);
		otherLoginButton.setOnClickListener(new LoginModeToggleListener(this, otherLoginButton));
		registerTag.setOnClickListener(new RegisterTabListener(this));

		LinearLayout sina_login = (LinearLayout) findViewById(R.id.sina_weibo_login);
		sina_login.setOnClickListener(new WeiboLoginClickListener(this));

		LinearLayout renren_login = (LinearLayout) findViewById(R.id.renren_login);
		renren_login.setOnClickListener(new RenrenLoginListener(this));

		LinearLayout tencent_weibo_login = (LinearLayout) findViewById(R.id.tencent_weibo_login);
		tencent_weibo_login.setOnClickListener(new TencentLoginListener(this));

		LinearLayout visitor_login = (LinearLayout) findViewById(R.id.visitor_login);
		visitor_login.setOnClickListener(new VisitorLoginListener(this));

		// Runs last because an auto-login account starts a login immediately, which reads the
		// check boxes and edit fields set up above.
		restoreSavedAccounts();
	}

	/**
	 * The loading animation runs only while the window has focus and stops whenever focus leaves,
	 * for example when a dialog opens.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)  {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			progressAnimation.start();
		} else {
			progressAnimation.stop();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Restores the down arrow however the popup was closed, whether by a list pick or by a touch
	 * elsewhere.
	 */
	@Override
	public void onDismiss() {
		selectArrow.setImageResource(R.drawable.id_select_down);
	}

	/**
	 * The list position is used directly as an AccountStore index, so the adapter's order must
	 * match the store's. Unlike restoreSavedAccounts, a pick never starts a login; it only fills
	 * the fields and closes the popup.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		AccountItem currentAccount = AccountStore.getAccount(position);
		String accountName = currentAccount.getAccountName();
		String password = currentAccount.getPassword();
		if (currentAccount.isRememberPassword()) {
			usernameEdit.setText(accountName);
			passwordEdit.setText("        ");
			savedPassword = password;
		} else {
			usernameEdit.setText(accountName);
			passwordEdit.setText("");
			savedPassword = null;
		}
		popupWindow.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1 with RESULT_OK is handled. The account and its stored password are
		// taken from the UserInfo2 singleton, and the placeholder makes the next doLogin send that
		// password unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			UserInfo2 userInfo = UserInfo2.getInstance();
			usernameEdit.setText(userInfo.account);
			passwordEdit.setText("        ");
			savedPassword = userInfo.password;
		}
	}

	/**
	 * Makes two requests in sequence: the first returns the uid, and the second uses that uid to
	 * fetch details. The face URL, nickname and gender then start a third-party login with user
	 * type 3. Any exception is only printed, so a failure leaves the screen without a message.
	 */
	void loginSina(AccessToken accessToken, String token) {
		SinaApi sinaApi = new SinaApi(this);
		try {
			String data = sinaApi.requestUid(token, accessToken);
			SinaUserInfo sina = new SinaUserInfo();
			sina.parse(data);
			String uid = sina.getUid();
			String detailData = sinaApi.requestUserInfo(token, accessToken,
					uid);
			sina.setDetail(detailData);
			String faceUrl = sina.getFaceUrl();
			String nickname = sina.getNickName();
			byte gender = (byte) sina.getGender();
			startLoginWithThirdParty(uid, nickname, faceUrl, gender,
					(byte) 3);
			Log.i("sinaData", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loginWeibo() {
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig("YOUR_SINA_APP_KEY",
				"YOUR_SINA_APP_SECRET");
		weibo.setRedirectUrl("https://api.weibo.com/oauth2/default.html");
		// SinaTokenStore.fetch returns the cached token at index 0 and its expiry at index 1.
		// Authorization is skipped only when both exist and the Weibo session they form is still
		// valid. Otherwise weibo.authorize runs with WeiboLoginListener.
		String[] tokenAndExpire = SinaTokenStore.fetch(this);
		String token = tokenAndExpire[0];
		String expires = tokenAndExpire[1];
		if (token != null && expires != null) {
			AccessToken accessToken = new AccessToken(token,
					"YOUR_SINA_APP_SECRET");
			accessToken.setExpiresIn(expires);
			Weibo.getInstance().setAccessToken(accessToken);
			if (weibo.isSessionValid()) {
				loginSina(accessToken, token);
				return;
			}
		}
		weibo.authorize(this, new WeiboLoginListener(this));
	}

	/**
	 * Queues an asynchronous user-info request; the answer goes to RenrenRequestListener rather
	 * than back to this method.
	 */
	public final void loginRenren(Renren renren) {
		AsyncRenren asyncRenren = new AsyncRenren(renren);
		UsersGetInfoRequestParam request = new UsersGetInfoRequestParam(null);
		RenrenRequestListener requestListener = new RenrenRequestListener(this);
		asyncRenren.getUsersInfo(request, requestListener);
	}

	public final void loginTencentWeibo() {
		OAuth oAuth = new OAuth("null");
		OAuthClient oAuthClient = new OAuthClient();
		oAuth.setOauth_consumer_key("YOUR_TENCENT_CONSUMER_KEY");
		oAuth.setOauth_consumer_secret("YOUR_TENCENT_CONSUMER_SECRET");
		// TencentTokenStore.fetch returns the token at index 0 and the secret at index 1. When
		// both are present, the user-info API is called directly. When either is missing, the
		// two-step OAuth flow runs instead.
		String[] tokenAndSecret = TencentTokenStore.fetch(this);
		String token = tokenAndSecret[0];
		String secret = tokenAndSecret[1];
		if (token != null && secret != null) {
			oAuth.setOauth_token(token);
			oAuth.setOauth_token_secret(secret);
			User_API api = new User_API();
			String data;
			String uid;
			String nickname;
			String faceUrl;
			byte gender;
			try {
				data = api.info(oAuth, "json");
				TencentUserInfo userInfo = new TencentUserInfo(data);
				uid = userInfo.getUid();
				nickname = userInfo.getNickName();
				// Gender arrives as text and is parsed to an int, then narrowed to a byte. A
				// non-numeric value throws and ends in the catch below with a failure message, as
				// does any failure in the API call.
				gender = (byte) Integer.valueOf(userInfo.getGender()).intValue();
				faceUrl = userInfo.getFaceUrl();
				startLoginWithThirdParty(uid, nickname, faceUrl, gender,
						(byte) 5);
				Log.i("tencent", data);
			} catch (Exception e) {
				ErrorLogger.log(e);
				MsgBox.show(this, "登录失败", false);
			}
		} else {
			OAuth newOAuth;
			try {
				Log.i("---------Step1:", " Get requestToken--------");
				// Step one gets a request token. If one comes back, step two opens the
				// authorization page in a dialog, and TencentLoginCallback receives the returned
				// OAuth and the client so it can continue the flow.
				newOAuth = oAuthClient.requestToken(oAuth);
				if (newOAuth != null) {
					String authorizeUrl;
					TencentLoginCallback listener = new TencentLoginCallback(this,
							newOAuth, oAuthClient);
					Log.i("---------Step2:", "authorization--------");
					authorizeUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
							+ oAuth.getOauth_token();
					TencentWebViewDialog weiboDialog = new TencentWebViewDialog(
							this, listener, authorizeUrl);
					weiboDialog.show();
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
				MsgBox.show(this, "登录失败", false);
			}
		}
	}

	/**
	 * Writes no account or password, so LoginLoadingActivity reads those as null. Its failure path
	 * uses that null to skip clearing stored credentials. userType names the platform: this class
	 * passes 3 for Sina and 5 for Tencent.
	 */
	public final void startLoginWithThirdParty(String uid, String nickName,
			String faceUrl, byte gender, byte userType) {
		Intent intent = new Intent(this, LoginLoadingActivity.class);
		Bundle bundle = new Bundle();
		boolean autoLogin = autoLoginBox.isChecked();
		boolean rememberPassword = rememberPasswordBox.isChecked();
		bundle.putBoolean("isAutoLogin", autoLogin);
		bundle.putBoolean("isRemPwd", rememberPassword);
		bundle.putString("uid", uid);
		bundle.putString("nickName", nickName);
		bundle.putString("faceUrl", faceUrl);
		bundle.putByte("gender", gender);
		bundle.putByte("userType", userType);
		bundle.putInt("type", 3);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Expects an encoded password; the callers in this class pass either savedPassword or
	 * FileUtils.encode output.
	 */
	public final void startLoginWithAccount(String accountName, String password) {
		Intent intent = new Intent(this, LoginLoadingActivity.class);
		Bundle bundle = new Bundle();
		boolean autoLogin = autoLoginBox.isChecked();
		boolean rememberPassword = rememberPasswordBox.isChecked();
		bundle.putString("account", accountName);
		// LoginLoadingActivity sends the password to login for type 0.
		bundle.putString("password", password);
		bundle.putBoolean("isAutoLogin", autoLogin);
		bundle.putBoolean("isRemPwd", rememberPassword);
		bundle.putInt("type", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens an exit confirmation instead of closing the screen, and returning true
		// consumes the key. All other keys keep their default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MsgBox exitMsgBox = new MsgBox(this, "是 否 要 退 出 游戏？",
					MsgBoxType.mbOkCancel);
			Button ok = exitMsgBox.getOkButton();
			ok.setOnClickListener(new ExitConfirmListener(this));
			exitMsgBox.resizeAndShow();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
