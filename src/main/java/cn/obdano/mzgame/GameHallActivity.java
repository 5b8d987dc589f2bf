/*
 * Runs the game hall screen. onCreate inflates the hall layout, attaches a listener object to each
 * button, acts on the launching Intent's extras (a reconnect prompt, unread system messages, a
 * pending avatar upload), then fills the header from the UserInfo2 singleton through
 * refreshUserInfo. HTTP work follows one pattern: a method sets isListRequest plus requestType or
 * pendingRequestCode, builds an HttpRequest with this activity as callback, and starts a worker
 * thread. onResponse reads those same fields to choose how to consume the body and which message
 * code to post. handleMessage reacts to connection and room events by dismissing the shared
 * waitDialog, showing MsgBox prompts or starting GameActivity. Because the routing fields are
 * plain instance state, they hold the routing of only the most recently started request.
 */
package cn.obdano.mzgame;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;
import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.ActivityHelper;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.AppContext;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.GameConnection;
import cn.obdano.mzgame.common.MessageDispatcher;
import cn.obdano.mzgame.common.PlayerSnapshot;
import cn.obdano.mzgame.common.RoomManager;
import cn.obdano.mzgame.common.SystemMessage;
import cn.obdano.mzgame.common.UserInfo2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the item-click listener for the popup menu's list and HttpCallback, so it can pass
 * itself to every HttpRequest it builds.
 */
public class GameHallActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpCallback {
	
	// 大厅弹出菜单的菜单项文本
	final String[] popupMenuItems = new String[] { "个人资料", "游戏设置", "帮      助", "意见反馈"};
	/**
	 * Adapter for the room grid; onCreate calls notifyDataSetChanged on it when the launching
	 * extras report that the room list has finished loading.
	 */
	private StationListAdapter stationAdapter;
	private ActivityHelper sdkHelper;
	// 缓存下载的安装包的路径
	private final String tempApkPath = "/sdcard/mzgame/temp.apk";
	/**
	 * downloadProgressText is not bound in onCreate; startUpdateDownload points it at the schedule
	 * view of the update dialog it inflates.
	 */
	TextView moneyText, downloadProgressText;;
	private TextView userNameText, gradeText, rateText;
	/**
	 * Sent as the "roomID" extra whenever GameActivity is started from handleMessage.
	 */
	short roomId;
	private ProgressBar levelProgress;
	private AsyncImageView userHeadView;
	ImageView menuButton, lightView;
	private ImageView messageButton;
	/**
	 * 大厅弹出菜单
	 */
	PopupWindow popupMenu;
	private AppContext dataManager;
	GameConnection connectionManager;
	RoomManager roomManager;
	/**
	 * Created lazily by showWaitDialog with the text of its first call and reused afterwards; the
	 * connection-failure and room messages dismiss it.
	 */
	MsgBox waitDialog;
	Dialog updateDialog;
	private GridView stationList;
	GridView appGrid;
	/**
	 * Raw list backing the app grid; showAppDialog sends the game-list request only while this
	 * list is empty.
	 */
	ArrayList appList = new ArrayList();
	RelativeLayout appMenuLayout;
	AppListAdapter appAdapter;
	/**
	 * Request routing read by onResponse. When isListRequest is true, requestType 0 reads the body
	 * as text and requestType 1 streams it to a file. When it is false, pendingRequestCode 11 or
	 * 12 becomes the code of the message posted to the request's own handler.
	 */
	boolean isListRequest;
	int requestType, pendingRequestCode;
	Dialog appDialog;
	/**
	 * Taken from the "type" extra in onCreate; the value 3 starts the avatar URL upload.
	 */
	private int launchType;

	/**
	 * Destination of the messages that onResponse posts for the app list (7), download progress
	 * (9) and download completion (10).
	 */
	Handler handler = new HallMessageHandler(this);

	/**
	 * Reads the shared connection and room manager from the AppContext singleton at construction,
	 * before onCreate runs. exitGame later sets roomManager to null.
	 */
	public GameHallActivity() {
		dataManager = AppContext.getInstance();
		connectionManager = dataManager.getGameConnection();
		roomManager = dataManager.getRoomManager();
	}

	/**
	 * 翻开领奖卡片的动画
	 */
	static void flipPrizeCard(GameHallActivity activity, ContinuePrizeCard card, Bitmap bitmap, int day, int gold,
			LinearLayout promptLayout, int promptValue, TextView dayText, TextView goldText, TextView promptText) {
		// The two-argument constructor pivots on the card's top-left corner, so the card makes one
		// full reverse turn about that corner over one second. The listener is given the card,
		// bitmap, counts and text views it needs once the spin ends.
		RotateAnimation animation = new RotateAnimation(360.0F, 0.0F);
		animation.setAnimationListener(new PrizeAnimationListener(activity, card, bitmap, day, promptLayout,
				dayText, gold, goldText, promptValue, promptText));
		animation.setDuration(1000L);
		card.startAnimation(animation);
	}

	/**
	 * 安装下载好的安装包
	 */
	static void installApk(GameHallActivity activity, String path) {
		// Hands the file to the system package installer through an ACTION_VIEW intent with the
		// APK MIME type. FLAG_ACTIVITY_NEW_TASK starts the installer as its own task.
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Builds a new Dialog on every call, so onCreate's loop over unread messages opens one dialog
	 * per message. The window is sized from the display's pixel size: on a 1280x720 landscape
	 * display it is 504 pixels high (0.7 × 720) and 1024 wide (0.8 × 1280).
	 */
	private void showSystemMessage(SystemMessage sysMsg) {
		Dialog dialog = new Dialog(this, R.style.msgBoxDialog);
		View msgBoxView = LayoutInflater.from(this).inflate(R.layout.system_info_dialog, null);
		TextView titleTextView = (TextView) msgBoxView.findViewById(R.id.title);
		TextView contentTextView = (TextView) msgBoxView.findViewById(R.id.content);
		ImageView closeImageView = (ImageView) msgBoxView.findViewById(R.id.close);
		
		closeImageView.setOnClickListener(new SystemInfoCloseClickListener(this, dialog));
		String title = sysMsg.getTitle();
		String content = sysMsg.getContent();
		titleTextView.setText(title);
		contentTextView.setText(content);
		
		dialog.setContentView(msgBoxView);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams dialogAttributes = dialog.getWindow().getAttributes();
		Display display = getWindowManager().getDefaultDisplay();
		dialogAttributes.height = (int) (display.getHeight() * 0.7);
		dialogAttributes.width = (int) (display.getWidth() * 0.8);
		dialog.show();
	}
	
	/**
	 * Returns the decoded bitmap when the cache file exists, or null if decoding fails. Otherwise
	 * it starts an asynchronous download into the cache path and returns null at once. The
	 * download URL is the part of serverUrl before its last '/', plus "/" and faceUrl: a server
	 * URL ending ".../api/x" gives ".../api/" + faceUrl. If serverUrl contains no '/', nothing is
	 * requested.
	 */
	static Bitmap loadCachedHeadBitmap(AsyncImageView imageView, String faceUrl) {
		String fileName = FileUtils.toFileName(faceUrl);
		File file = new File(AppConfig.cacheDir + fileName);
		if (FileUtils.exists(file)) {
			Bitmap bm = null;
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				bm = BitmapFactory.decodeStream(fis);
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				}
			} catch (FileNotFoundException e) {
				ErrorLogger.log(e);
			}
			return bm;
		} else {
			int index = AppConfig.serverUrl.lastIndexOf('/');
			if (index != -1) {
				String baseUrl = AppConfig.serverUrl.substring(0, index);
				String url = baseUrl + "/" + faceUrl;
				imageView.loadImage(url, AppConfig.cacheDir + fileName);
			}
			return null;
		}
	}

	/**
	 * 刷新用户信息
	 */
	private void refreshUserInfo() {
		// nextLevel starts at 20 and stays there for any experience below 20, including negative
		// values. The ladder then picks the first threshold above the current experience.
		int nextLevel = 20;
		int alreadyAchieved;
		// 获取用户信息
		UserInfo2 userInfo = UserInfo2.getInstance();
		String name = userInfo.nickName;
		int money = userInfo.gold;
		alreadyAchieved = userInfo.experience;
		RankTitles levelAttributes = new RankTitles();
		String gradeTitle = levelAttributes.getRankTitle(alreadyAchieved);
		// Example: experience 120 falls in [100,150), so nextLevel is 150. The label reads
		// "120/150" and the bar shows 120 of 150 (80% full), because progress is absolute rather
		// than measured from the previous threshold. From 500000 upward nextLevel is 0, so the
		// label ends in "/0" and the bar's max is 0.
		if (alreadyAchieved >= 20) {
			if (alreadyAchieved >= 20 && alreadyAchieved < 50) {
				nextLevel = 50;
			} else if (alreadyAchieved >= 50 && alreadyAchieved < 100) {
				nextLevel = 100;
			} else if (alreadyAchieved >= 100 && alreadyAchieved < 150) {
				nextLevel = 150;
			} else if (alreadyAchieved >= 150 && alreadyAchieved < 300) {
				nextLevel = 300;
			} else if (alreadyAchieved >= 300 && alreadyAchieved < 800) {
				nextLevel = 800;
			} else if (alreadyAchieved >= 800 && alreadyAchieved < 1200) {
				nextLevel = 1200;
			} else if (alreadyAchieved >= 1200
					&& alreadyAchieved < 2000) {
				nextLevel = 2000;
			} else if (alreadyAchieved >= 2000
					&& alreadyAchieved < 3000) {
				nextLevel = 3000;
			} else if (alreadyAchieved >= 3000
					&& alreadyAchieved < 4500) {
				nextLevel = 4500;
			} else if (alreadyAchieved >= 4500
					&& alreadyAchieved < 7000) {
				nextLevel = 7000;
			} else if (alreadyAchieved >= 7000
					&& alreadyAchieved < 10000) {
				nextLevel = 10000;
			} else if (alreadyAchieved >= 10000
					&& alreadyAchieved < 20000) {
				nextLevel = 20000;
			} else if (alreadyAchieved >= 20000
					&& alreadyAchieved < 50000) {
				nextLevel = 50000;
			} else if (alreadyAchieved >= 50000
					&& alreadyAchieved < 100000) {
				nextLevel = 100000;
			} else if (alreadyAchieved >= 100000
					&& alreadyAchieved < 200000) {
				nextLevel = 200000;
			} else if (alreadyAchieved >= 200000
					&& alreadyAchieved < 500000) {
				nextLevel = 500000;
			} else {
				nextLevel = 0;
			}
		}
		String stillNeed = String.valueOf(alreadyAchieved) + "/"
				+ String.valueOf(nextLevel);
		rateText.setText(stillNeed);
		levelProgress.setMax(nextLevel);
		levelProgress.setProgress(alreadyAchieved);
		userNameText.setText(name);
		gradeText.setText(gradeTitle);

		String moneyString = String.valueOf(money);
		// The gold count goes through FileUtils.formatMoney before display rather than being shown
		// as a bare integer.
		moneyString = FileUtils.formatMoney(moneyString);
		moneyText.setText(moneyString);
		String faceUrl = userInfo.faceUrl;
		// A user with no face URL gets the bundled default avatar; otherwise loadHeadImage uses
		// the cache or downloads.
		if (faceUrl != null) {
			loadHeadImage(faceUrl);
		} else {
			userHeadView.setImageResource(R.drawable.avatar_l_inner);
		}
	}

	/**
	 * An unknown package makes getPackageInfo throw NameNotFoundException; that exception is
	 * logged and false is returned. Only a non-null PackageInfo yields true.
	 */
	final boolean isPackageInstalled(String apkName) {
		boolean installed = false;
		PackageManager mPackageManager = this.getPackageManager();
		try {
			PackageInfo info = mPackageManager.getPackageInfo(apkName, 0);

			if (info != null) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			ErrorLogger.log(e);
		}
		return installed;
	}

	/**
	 * The rank caches and their timestamp fields are static, so they outlive this activity. They
	 * are zeroed and emptied here so the next hall session starts without them.
	 */
	final void exitGame() {
		// 清理缓存数据
		HeroRankCache.firstTime = 0;
		HeroRankCache.secondTime = 0;
		HeroRankCache.thirdTime = 0;
		HeroRankCache.clearAll();
		OnlineRankCache.firstTime = 0;
		OnlineRankCache.secondTime = 0;
		OnlineRankCache.thirdTime = 0;
		OnlineRankCache.clearAll();

		WealthRankCache.timestamp = 0;
		WealthRankCache.clearItems();

		// 清理房间信息
		roomManager.servers.clear();
		roomManager = null;

		// The popup is dismissed before finish so its window is not left attached to a finishing
		// activity.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}

		// Resets the singleton's selection and seat to -1 and the hall page to 1, because
		// UserInfo2 persists across activities.
		UserInfo2 userInfo = UserInfo2.getInstance();
		userInfo.selectedRoomId = -1;
		userInfo.selectedTableId = -1;
		userInfo.hallPage = 1;
		userInfo.tableId = -1;
		userInfo.seatNo = -1;

		finish();
	}

	/**
	 * 开始下载新版本安装包，并显示下载进度对话框
	 */
	static void startUpdateDownload(GameHallActivity activity, String url) {
		// Sets the routing to list mode with type 1, so onResponse writes the body to a file and
		// posts progress (9) and completion (10) to activity.handler. The DownloadDialog is
		// created once and gets a fresh content view on each call. It is sized to 10% of the
		// display height and 50% of the width. The cancel listener receives the same HttpRequest
		// that LoaderThread runs off the UI thread.
		activity.requestType = 1;
		activity.isListRequest = true;
		HttpRequest request = new HttpRequest(activity);
		request.setUrl(url);
		request.setHandler(activity.handler);
		if (activity.updateDialog == null) {
			activity.updateDialog = new DownloadDialog(activity);
		}
		View waitView = LayoutInflater.from(activity).inflate(R.layout.update_version_wait, null);
		ImageView progressImageView = (ImageView) waitView.findViewById(R.id.progress);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_roate);
		animation.setInterpolator(new LinearInterpolator());
		progressImageView.startAnimation(animation);
		activity.downloadProgressText = (TextView) waitView.findViewById(R.id.schedule);
		ImageView cancelImageView = (ImageView) waitView.findViewById(R.id.cancel);
		cancelImageView.setOnClickListener(new CancelDownloadClickListener(activity, request));
		activity.updateDialog.setContentView(waitView);
		WindowManager.LayoutParams dialogAttributes = activity.updateDialog.getWindow().getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		dialogAttributes.height = (int) (display.getHeight() * 0.1);
		dialogAttributes.width = (int) (display.getWidth() * 0.5);
		activity.updateDialog.show();
		new LoaderThread(activity, request).start();
	}

	/**
	 * The cache file name comes from the unsized URL, and only then is the URL rewritten to the
	 * 52x52 variant. The cache key and the downloaded address therefore differ: "img/a.png" is
	 * cached under the name of "img/a.png" but fetched as "img/a_52x52.png". A URL with no '.' is
	 * fetched unchanged. Unlike loadCachedHeadBitmap, faceUrl is not prefixed with the server base
	 * here.
	 */
	final void loadHeadImage(String faceUrl) {
		String fileName = FileUtils.toFileName(faceUrl);
		int index = faceUrl.lastIndexOf(".");
		if (index != -1) {
			faceUrl = faceUrl.substring(0, index) + "_52x52"
					+ faceUrl.substring(index);
		}

		File file = new File(AppConfig.cacheDir + fileName);
		if (FileUtils.exists(file)) {
			Bitmap bm = null;
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				bm = BitmapFactory.decodeStream(fis);
				try {
					fis.close();
				} catch (IOException e) {
					userHeadView.setImageResource(R.drawable.avatar_l_inner);
					ErrorLogger.log(e);
				}
				// A file that exists but decodes to null, or a decode that runs out of memory,
				// falls back to the default avatar instead of showing a blank view.
				if (bm == null) {
					userHeadView.setImageResource(R.drawable.avatar_l_inner);
					return;
				}
			} catch (FileNotFoundException e) {
				userHeadView.setImageResource(R.drawable.avatar_l_inner);
				ErrorLogger.log(e);
			} catch (OutOfMemoryError e) {
				userHeadView.setImageResource(R.drawable.avatar_l_inner);
				return;
			}

			userHeadView.setImageBitmap(bm);
		} else {
			userHeadView.loadImage(faceUrl, AppConfig.cacheDir + fileName);
		}
	}

	/**
	 * 解析头像更新结果
	 */
	static String parseFaceUrl(String responseStr) {
		// Returns FaceUrl only when the "Result" field equals the string "1". Example:
		// {"Result":"1","FaceUrl":"x.png"} gives "x.png". A "Result" of "0" logs ErrorMsg and
		// gives null. A null body, a body of exactly "[", a missing key or invalid JSON also give
		// null; JSON errors are passed to ErrorLogger.
		if (responseStr == null || responseStr.equals("[")) {
			return null;
		}
		String faceUrl = null;
		try {
			JSONObject jsonResults = new JSONObject(responseStr);
			String result = jsonResults.getString("Result");
			if (result.equals("1")) {
				Log.d("result_face", "success");
				faceUrl = jsonResults.getString("FaceUrl");
			} else {
				Log.d("errorMsg", jsonResults.getString("ErrorMsg"));
			}
		} catch (JSONException e) {
			ErrorLogger.log(e);
		}

		return faceUrl;
	}

	/**
	 * 显示等待对话框
	 */
	static void showWaitDialog(GameHallActivity activity, String text) {
		// The dialog keeps the text from its first creation; later calls only re-attach the cancel
		// listener and show it again.
		if (activity.waitDialog == null) {
			activity.waitDialog = new MsgBox(activity, text, MsgBoxType.mbLoading);
		}
		activity.waitDialog.getCancelButton().setOnClickListener(new WaitCancelClickListener(activity));
		activity.waitDialog.resizeAndShowLoading();
	}

	/**
	 * 显示或隐藏应用菜单
	 */
	static void toggleAppMenu(GameHallActivity activity) {
		// isShown decides the direction: a hidden menu scales in and becomes VISIBLE, a shown one
		// scales out and becomes GONE. Visibility changes right after the animation starts, not
		// when it ends.
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		if (!activity.appMenuLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.front_scale);
			animation.setInterpolator(interpolator);
			activity.appMenuLayout.startAnimation(animation);
			activity.appMenuLayout.setVisibility(View.VISIBLE);
		} else {
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.back_scale);
			animation.setInterpolator(interpolator);
			activity.appMenuLayout.startAnimation(animation);
			activity.appMenuLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建大厅弹出菜单
	 */
	static void initPopupMenu(GameHallActivity activity) {
		// Each popupMenuItems entry becomes a one-key map bound to item_text, so list positions
		// match the array order that onItemClick switches on. The popup takes the pixel size of
		// menu_bg's bitmap, so that drawable must be a BitmapDrawable or the cast fails. The last
		// constructor argument makes the window focusable.
		View popupView = LayoutInflater.from(activity).inflate(R.layout.hall_pop, null);
		ListView menuListView = (ListView) popupView.findViewById(R.id.listview);
		String[] menuItems = activity.popupMenuItems;
		ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < menuItems.length; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("itemText", menuItems[i]);
			itemList.add(item);
		}
		menuListView.setAdapter(new SimpleAdapter(activity, itemList, R.layout.hall_pop_menu,
				new String[] { "itemText" }, new int[] { R.id.item_text }));
		menuListView.setOnItemClickListener(activity);
		Drawable background = activity.getResources().getDrawable(R.drawable.menu_bg);
		Bitmap backgroundBitmap = ((BitmapDrawable) background).getBitmap();
		int width = backgroundBitmap.getWidth();
		int height = backgroundBitmap.getHeight();
		activity.popupMenu = new PopupWindow(popupView, width, height, true);
		activity.popupMenu.setBackgroundDrawable(background);
	}

	/**
	 * 显示连续登录奖励对话框，今日奖励未领取时向服务器请求领取
	 */
	static void showPrizeDialog(GameHallActivity activity) {
		// Five cards are fixed at days 1 to 5 with bonuses 800, 900, 1000, 1200 and 1500.
		// loginDays selects today's card and gold and marks every earlier card as opened. Example:
		// loginDays 3 opens cards 0 and 1, picks cards[2] and gold 1000. A value outside 1 to 5
		// leaves todayCard null and gold 0.
		Dialog dialog = new Dialog(activity, R.style.transparentDialog);
		View prizeView = LayoutInflater.from(activity).inflate(R.layout.get_prize_dialog, null);
		ContinuePrizeCard firstCard = (ContinuePrizeCard) prizeView.findViewById(R.id.first_prize_card);
		ContinuePrizeCard secondCard = (ContinuePrizeCard) prizeView.findViewById(R.id.second_prize_card);
		ContinuePrizeCard thirdCard = (ContinuePrizeCard) prizeView.findViewById(R.id.third_prize_card);
		ContinuePrizeCard fourthCard = (ContinuePrizeCard) prizeView.findViewById(R.id.fourth_prize_card);
		ContinuePrizeCard fifthCard = (ContinuePrizeCard) prizeView.findViewById(R.id.fifth_prize_card);
		ContinuePrizeCard[] cards = new ContinuePrizeCard[5];
		LinearLayout promptLayout = (LinearLayout) prizeView.findViewById(R.id.continue_prompt);
		promptLayout.setVisibility(View.INVISIBLE);
		TextView dayText = (TextView) prizeView.findViewById(R.id.day);
		TextView goldText = (TextView) prizeView.findViewById(R.id.mzdou);
		TextView promptText = (TextView) prizeView.findViewById(R.id.continue_prompt_text_second);
		cards[0] = firstCard;
		cards[1] = secondCard;
		cards[2] = thirdCard;
		cards[3] = fourthCard;
		cards[4] = fifthCard;
		ImageView closeImageView = (ImageView) prizeView.findViewById(R.id.close);
		Bitmap closedBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.reward_no_open);
		Bitmap openedBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.reward_open);
		firstCard.setBitmap(closedBitmap);
		firstCard.setDays(1);
		firstCard.setBonus(800);
		firstCard.invalidate();
		secondCard.setBitmap(closedBitmap);
		secondCard.setDays(2);
		secondCard.setBonus(900);
		secondCard.invalidate();
		thirdCard.setBitmap(closedBitmap);
		thirdCard.setDays(3);
		thirdCard.setBonus(1000);
		thirdCard.invalidate();
		fourthCard.setBitmap(closedBitmap);
		fourthCard.setDays(4);
		fourthCard.setBonus(1200);
		fourthCard.invalidate();
		fifthCard.setBitmap(closedBitmap);
		fifthCard.setDays(5);
		fifthCard.setBonus(1500);
		fifthCard.invalidate();
		UserInfo2 userInfo = UserInfo2.getInstance();
		int loginDays = userInfo.loginDays;
		int received = userInfo.prizeReceived;
		int gold = 0;
		ContinuePrizeCard todayCard = null;
		// 今天之前的卡片都显示为已领取
		switch (loginDays) {
		case 1:
			gold = 800;
			todayCard = cards[0];
			break;
		case 2:
			gold = 900;
			todayCard = cards[1];
			cards[0].setBitmap(openedBitmap);
			cards[0].invalidate();
			break;
		case 3:
			gold = 1000;
			todayCard = cards[2];
			cards[0].setBitmap(openedBitmap);
			cards[0].invalidate();
			cards[1].setBitmap(openedBitmap);
			cards[1].invalidate();
			break;
		case 4:
			gold = 1200;
			todayCard = cards[3];
			cards[0].setBitmap(openedBitmap);
			cards[0].invalidate();
			cards[1].setBitmap(openedBitmap);
			cards[1].invalidate();
			cards[2].setBitmap(openedBitmap);
			cards[2].invalidate();
			break;
		case 5:
			gold = 1500;
			todayCard = cards[4];
			cards[0].setBitmap(openedBitmap);
			cards[0].invalidate();
			cards[1].setBitmap(openedBitmap);
			cards[1].invalidate();
			cards[2].setBitmap(openedBitmap);
			cards[2].invalidate();
			cards[3].setBitmap(openedBitmap);
			cards[3].invalidate();
			break;
		default:
			break;
		}
		// prizeReceived 1 means today's bonus was already claimed: the card is shown open and the
		// prompt shows the day and gold with no request. Otherwise a claim request is sent only
		// when there is a card for today.
		if (received == 1) {
			if (todayCard != null) {
				todayCard.setBitmap(openedBitmap);
				todayCard.invalidate();
			}
			promptLayout.setVisibility(View.VISIBLE);
			dayText.setText(String.valueOf(loginDays));
			goldText.setText(String.valueOf(gold));
			promptText.setText("天，   已成功领取");
		} else if (todayCard != null) {
			// Routing set to non-list with code 12, so onResponse posts message 12 to
			// prizeHandler. That handler was given every view and value it needs to update the
			// dialog after the reply.
			activity.isListRequest = false;
			activity.pendingRequestCode = 12;
			UserInfo2 currentUser = UserInfo2.getInstance();
			CoinResultHandler prizeHandler = new CoinResultHandler(activity, currentUser, todayCard,
					openedBitmap, loginDays, promptLayout, gold, dayText, goldText, promptText);
			HttpRequest request = new HttpRequest(activity);
			request.setUrl(AppConfig.serverUrl);
			request.setHandler(prizeHandler);
			int uid = currentUser.userId;
			// The request carries two encoded strings: a sign built from user ID and account, and
			// an input holding the method name, user ID, kind ID (cast to int) and the gold amount
			// computed above.
			String sign = FileUtils.encode("UserID=" + uid + "&Accounts=" + currentUser.account);
			String data = "m=api&input=" + FileUtils.encode("Method=game.user.login.prize&UserID=" + uid
					+ "&KindID=" + (int) AppConfig.kindId + "&GameGold=" + gold);
			new PrizeRequestThread(activity, request, data, sign).start();
		}
		closeImageView.setOnClickListener(new DialogDismissClickListener(activity, dialog));
		dialog.setContentView(prizeView);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams dialogAttributes = dialog.getWindow().getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		dialogAttributes.height = (int) (display.getHeight() * 0.6);
		dialogAttributes.width = (int) (display.getWidth() * 0.8);
		dialog.show();
	}

	/**
	 * 显示应用对话框
	 */
	public final void showAppDialog() {
		// Routing is set before anything else so a game-list reply is read as text and posted to
		// this.handler as message 7.
		requestType = 0;
		isListRequest = true;
		// The dialog, grid and adapter are built once and reused by later calls; the window is 70%
		// of display height and width.
		if (appDialog == null) {
			appDialog = new Dialog(this, R.style.msgBoxDialog);
			View msgBoxView = LayoutInflater.from(this).inflate(
					R.layout.app_dialog, null);
			appGrid = (GridView) msgBoxView.findViewById(R.id.content);
			appAdapter = new AppListAdapter(this, this);
			appGrid.setAdapter(appAdapter);
			ImageView closeImageView = (ImageView) msgBoxView
					.findViewById(R.id.close);
			
			closeImageView.setOnClickListener(new CancelDialogClickListener(this));
			appDialog.setContentView(msgBoxView);
			appDialog.setCanceledOnTouchOutside(true);

			WindowManager.LayoutParams dialogAttributes = appDialog.getWindow()
					.getAttributes();
			Display display = getWindowManager().getDefaultDisplay();
			dialogAttributes.height = (int) (display.getHeight() * 0.7);
			dialogAttributes.width = (int) (display.getWidth() * 0.7);
		}
		appDialog.show();

		// The list is fetched only while appList is empty, so reopening the dialog after it has
		// been filled sends no request.
		if (appList.size() == 0) {
			HttpRequest request = new HttpRequest(this);
			request.setUrl(AppConfig.serverUrl);
			request.setHandler(handler);
			UserInfo2 userInfo = UserInfo2.getInstance();
			String uid = String.valueOf(userInfo.userId);
			String uname = userInfo.account;
			String sign = FileUtils.encode("UserID=" + uid + "&Accounts=" + uname);
			String data = "m=api&input="
					+ FileUtils.encode("Method=game.list.get&KindID="
							+ (int) AppConfig.kindId + "&PlatfromID="
							+ (int) AppConfig.gameId);

			GameListRequestThread thread = new GameListRequestThread(this, request,
					data, sign);
			thread.start();
		}
	}

	/**
	 * 接收到HTTP请求的响应后的回调函数
	 */
	@Override
	public final void onResponse(HttpRequest request, Handler handler) {
		// Runs on the thread that executed the request, so results are passed back as Messages
		// instead of touching views here.
		InputStream inputStream = null;
		if (isListRequest) {
			if (requestType == 0) {
				if (request.isSuccess()) {
					try {
						inputStream = request.getInputStream();
						String result = FileUtils.readString(inputStream);
						// obtainMessage on the passed handler only allocates the Message; sending
						// it through this.handler makes the hall handler its target.
						Message msg = handler.obtainMessage(7);
						msg.obj = result;
						this.handler.sendMessage(msg);
					} catch (Exception e) {
						ErrorLogger.log(e);
					} finally {
						if (request != null) {
							request.close();
						}
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
								ErrorLogger.log(e);
							}
						}
					}
				}
			} else if (requestType == 1) {
				if (request.isSuccess()) {
					try {
						inputStream = request.getInputStream();
						// getContentLength returns -1 when the server sends no length.
						int fileLength = request.getConnection().getContentLength();

						String substr = request.getUrl();
						String fileName = FileUtils.toFileName(substr);
						String filePath = AppConfig.cacheDir + fileName;
						File downloadFile = new File(filePath);
						File parentDirectory = downloadFile.getParentFile();
						parentDirectory.mkdirs();
						FileOutputStream fos = new FileOutputStream(
								downloadFile);
						// The buffer is one hundredth of the file, but at least 1024 bytes. A
						// 5,000,000-byte file reads in 50,000-byte chunks, while a 50,000-byte
						// file or an unknown length (-1 / 100 = 0) uses 1024.
						byte[] buffer = new byte[Math.max(1024, fileLength / 100)];
						int curLen = 0;
						int percent = 0;
						while (true) {
							int len = inputStream.read(buffer);
							if (len == -1) {
								break;
							}
							curLen += len;
							fos.write(buffer, 0, len);
							// Percent is the truncated float ratio: 2,500,000 of 5,000,000 bytes
							// gives 50. With an unknown length it stays 0 on every chunk, and one
							// progress message 9 is posted per chunk.
							percent = fileLength > 0 ? (int) (((float) curLen / fileLength) * 100) : 0;
							Message msg = this.handler.obtainMessage(9);
							msg.obj = percent;
							this.handler.sendMessage(msg);
						}

						// Completion (10, carrying the file path) is posted when the last chunk
						// brought the count to 100% or when the length was unknown. A stream that
						// ends short of the declared length posts no completion message.
						if (percent == 100 || fileLength < 0) {
							Message msg = this.handler.obtainMessage(10);
							msg.obj = filePath;
							this.handler.sendMessage(msg);
						}
						if (request != null) {
							request.close();
						}
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
								ErrorLogger.log(e);
							}
						}
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ErrorLogger.log(e);
					}
				}
			}
		} else {
			// Non-list replies are read as text and posted to the handler attached to the request,
			// which is AccountMessageHandler for the avatar upload (11) or CoinResultHandler for
			// the prize claim (12).
			if (request.isSuccess()) {
				try {
					inputStream = request.getInputStream();
					String result = FileUtils.readString(inputStream);
					Message msg = null;
					if (pendingRequestCode == 11) {
						msg = handler.obtainMessage(11);
					} else if (pendingRequestCode == 12) {
						msg = handler.obtainMessage(12);
					}
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					ErrorLogger.log(e);
				} finally {
					if (request != null) {
						request.close();
					}
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
					}
				}
			}
		}
	}

	/**
	 * 处理大厅收到的消息
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		// Returns true for every code listed here and false for any other, so unknown codes are
		// left to the caller.
		boolean handled;
		switch (msg.what) {
		case 1:
			connectionManager.sendLogin();
			handled = true;
			break;
		// Codes 2 and 3 both dismiss the wait dialog and show the same network-failure box; only 3
		// also disconnects.
		case 2:
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			MsgBox.show(this, "网络连接失败，请重试！", false);
			handled = true;
			break;
		case 3:
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			MsgBox.show(this, "网络连接失败，请重试！", false);
			connectionManager.disconnect();
			handled = true;
			break;
		case 105: {
			// 系统消息
			Bundle bundle = (Bundle) msg.obj;
			boolean curSession = bundle.getBoolean("popup");
			SystemMessage sysMsg = (SystemMessage) bundle
					.getSerializable("systemMessage");
			MessageDispatcher.addMessage(sysMsg);
			if (curSession) {
				showSystemMessage(sysMsg);
			}
			handled = true;
			break;
		}
		case 106: {
			Bundle bundle = (Bundle) msg.obj;
			bundle.getByte("newVersion");
			bundle.getByte("allowConnect");
			handled = true;
			break;
		}
		case 1001:
			handled = true;
			break;
		// On an operation failure, the server's description is shown and the connection is closed.
		case 1002: {
			// 操作失败
			Bundle bundle = (Bundle) msg.obj;
			String errorMessage = bundle.getString("errorDescribe");
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			MsgBox.show(this, errorMessage, false);
			connectionManager.disconnect();
			handled = true;
			break;
		}
		case 1003:
			handled = true;
			break;
		// The room-entry failure disconnects, clears the selected room and table, and shows the
		// server's text. In pay mode "2", text naming either of the two shortage phrases for the
		// in-game currency gets the mbPayNo box instead of a plain message.
		case 1007: {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			connectionManager.disconnect();
			Bundle bundle = (Bundle) msg.obj;
			String failedDescribe = bundle.getString("failedDescribe");
			UserInfo2 userInfo = UserInfo2.getInstance();
			userInfo.selectedRoomId = -1;
			userInfo.selectedTableId = -1;
			if (AppConfig.payMode.equals("2")
					&& (failedDescribe.contains("拇指豆不够")
							|| failedDescribe.contains("拇指豆少于"))) {
				new MsgBox(this, failedDescribe, MsgBoxType.mbPayNo)
						.resizeAndShow();
			} else {
				MsgBox.show(this, failedDescribe, false);
			}
			handled = true;
			break;
		}
		// The incoming bundle is forwarded unchanged as GameActivity's extras, with roomID added.
		// Request code 5 makes the return pass through onActivityResult.
		case 1010: {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			Bundle bundle = (Bundle) msg.obj;
			Intent intent = new Intent(GameHallActivity.this,
					GameActivity.class);
			intent.putExtras(bundle);
			intent.putExtra("roomID", roomId);
			startActivityForResult(intent, 5);
			handled = true;
			break;
		}
		case 1013: {
			Bundle bundle = (Bundle) msg.obj;
			String messageContent = bundle.getString("messageContent");
			// The "intermet" flag from the bundle is handed to the OK-button listener.
			boolean intermet = bundle.getBoolean("intermet");
			MsgBox dialog = new MsgBox(this, messageContent,
					MsgBoxType.mbOk);
			dialog.getOkButton().setOnClickListener(
					new ConditionalDismissClickListener(this, dialog,
							intermet));
			dialog.resizeAndShow();
			handled = true;
			break;
		}
		case 1014: {
			Bundle bundle = (Bundle) msg.obj;
			// When "startgame" is true, GameActivity starts with the room and the table ID stored
			// in UserInfo2. Otherwise the client sends a sit-down request instead.
			boolean startgame = bundle.getBoolean("startgame");
			if (startgame) {
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				// 进入正式比赛
				Intent intent = new Intent(GameHallActivity.this,
						GameActivity.class);
				int deskID = UserInfo2.getInstance().tableId; // 桌号
				intent.putExtra("roomID", roomId);
				intent.putExtra("tableID", deskID);
				startActivityForResult(intent, 5);
			} else {
				connectionManager.sitDown("123");
			}
			handled = true;
			break;
		}
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Runs for every request code and result, and re-reads the header from UserInfo2 so whatever
	 * the returning screen stored there is shown.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		refreshUserInfo();
	}

	/**
	 * requestWindowFeature must be called before setContentView or the platform throws, which is
	 * why the window flags come before the layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On mobile device, use below line to hide title
		this.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hall);

		stationList = (GridView) findViewById(R.id.stationList);
		stationAdapter = new StationListAdapter(this, this);
		stationList.setAdapter(stationAdapter);
		// 游戏列表一条的点击事件
		stationList.setOnItemClickListener(new GameEntryItemClickListener(this));

		ImageView appButton = (ImageView) findViewById(R.id.app);
		appMenuLayout = (RelativeLayout) findViewById(R.id.app_menu);
		appButton.setOnClickListener(new AppMenuToggleClickListener(this));

		ImageView moreButton = (ImageView) findViewById(R.id.more_game_btn);
		moreButton.setOnClickListener(new MoreGamesClickListener(this));

		userNameText = (TextView) findViewById(R.id.userName);
		gradeText = (TextView) findViewById(R.id.grade);
		rateText = (TextView) findViewById(R.id.rate);
		levelProgress = (ProgressBar) findViewById(R.id.progress);
		moneyText = (TextView) findViewById(R.id.money);
		menuButton = (ImageView) findViewById(R.id.menu);
		userHeadView = (AsyncImageView) findViewById(R.id.userHead);
		lightView = (ImageView) findViewById(R.id.light);
		menuButton.setOnClickListener(new PopupToggleClickListener(this));

		ImageView exitButton = (ImageView) findViewById(R.id.back);
		exitButton.setOnClickListener(new ExitGameClickListener(this));

		messageButton = (ImageView) findViewById(R.id.message_btn);
		messageButton.setOnClickListener(new SystemMessageClickListener(this));

		ImageView payButton = (ImageView) findViewById(R.id.pay);
		if (AppConfig.payMode.equals("1")) {
			payButton.setBackgroundResource(R.drawable.setting_press_style);
		} else if (AppConfig.payMode.equals("2")) {
			payButton.setBackgroundResource(R.drawable.hall_mall_press_style);
		}
		payButton.setOnClickListener(new ShopOrSettingClickListener(this));

		ImageView userInfoButton = (ImageView) findViewById(R.id.userHead);
		userInfoButton.setOnClickListener(new UserInfoClickListener(this));

		ImageView rankButton = (ImageView) findViewById(R.id.rank);
		rankButton.setOnClickListener(new RankClickListener(this));

		ImageView missionButton = (ImageView) findViewById(R.id.task);
		missionButton.setOnClickListener(new OpenTaskClickListener(this));

		ImageView activityButton = (ImageView) findViewById(R.id.activity);
		activityButton.setOnClickListener(new OpenActivityClickListener(this));

		ImageView chatButton = (ImageView) findViewById(R.id.chat);
		chatButton.setOnClickListener(new OpenChatClickListener(this));

		ImageView giftButton = (ImageView) findViewById(R.id.present);
		giftButton.setOnClickListener(new OpenPrizeClickListener(this));

		ImageView getPrizeButton = (ImageView) findViewById(R.id.get_prize_btn);
		getPrizeButton.setOnClickListener(new GetPrizeClickListener(this));

		// The extras are optional. A launch without them skips the reconnect, unread and
		// avatar-upload handling and goes straight to refreshUserInfo.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			boolean finished = bundle.getBoolean("roomListFinish");
			boolean unread = bundle.getBoolean("notRead");
			// getShort returns 0 when "roomID" is missing, so only an explicit -1 skips the
			// snapshot lookup; a missing key still looks up room 0.
			short lastRoomId = bundle.getShort("roomID");

			// 游戏房间重连
			if (lastRoomId != -1) {
				final PlayerSnapshot lastSnapshotData = roomManager
						.findSnapshot(lastRoomId);
				if (lastSnapshotData != null) {
					MsgBox dialog = new MsgBox(this,
							"游戏断线，将继续上局游戏！",
							MsgBoxType.mbOk);
					dialog.getOkButton().setOnClickListener(
							new LoadGameClickListener(this, dialog,
									lastSnapshotData));
					dialog.resizeAndShow();
				}
			}
			// 房间列表拉取完毕
			if (finished) {
				stationAdapter.notifyDataSetChanged();
			}
			// 有未读系统消息
			if (unread) {
				lightView.setVisibility(View.VISIBLE);
				int index;
				SystemMessage sysMsg;
				boolean flag;
				for (index = 0; index < MessageDispatcher.getCount(0); index++) {
					sysMsg = MessageDispatcher.getMessage(index, 0);
					flag = sysMsg.isUnread();
					if (flag) {
						showSystemMessage(sysMsg);
						sysMsg.setUnread(false);
					}
				}
				for (index = 0; index < MessageDispatcher.getCount(1); index++) {
					sysMsg = MessageDispatcher.getMessage(index, 1);
					flag = sysMsg.isUnread();
					if (flag) {
						showSystemMessage(sysMsg);
						sysMsg.setUnread(false);
					}
				}
			}
			launchType = bundle.getInt("type");
			// Type 3 uploads the new avatar URL with non-list routing and code 11, so the reply
			// reaches accountHandler as message 11.
			if (launchType == 3) {
				String faceUrl = bundle.getString("faceUrl");
				isListRequest = false;
				pendingRequestCode = 11;

				// 提交用户新头像地址
				UserInfo2 userInfo = UserInfo2.getInstance();
				AccountMessageHandler accountHandler = new AccountMessageHandler(
						this, userInfo);
				HttpRequest request = new HttpRequest(this);
				request.setUrl(AppConfig.serverUrl);
				request.setHandler(accountHandler);
				String uid = String.valueOf(userInfo.userId);
				String uname = userInfo.account;
				String sign = FileUtils.encode("UserID=" + uid + "&Accounts="
						+ uname);
				String data = "m=api&input=" + FileUtils
						.encode("Method=game.user.api.face&FaceUrl=" + faceUrl);

				FaceUpdateThread thread = new FaceUpdateThread(this, request, data,
						sign);
				thread.start();
			}
		}
		// Runs after the extras so the header reflects the singleton as it is when the hall opens.
		refreshUserInfo();
		sdkHelper = new ActivityHelper(this);
		ActivityCollector.addActivity(this);
	}

	/**
	 * 响应大厅弹出菜单中项目点击事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 关闭浮动层
		popupMenu.dismiss();
		// Positions follow the popupMenuItems order. Only the profile screen (position 0) is
		// started for a result (request code 3), so the header refreshes when it returns.
		switch (position) {
		// 个人资料
		case 0:
			Intent myIntent = new Intent(GameHallActivity.this,
					UserInfoActivity.class);
			startActivityForResult(myIntent, 3);
			break;
		case 1:
			Intent intent = new Intent(GameHallActivity.this,
					GameSettingActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(GameHallActivity.this, HelpActivity.class);
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(GameHallActivity.this,
					FeedBackActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 玩家点击返回键后退出大厅
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so the hall consumes all key-down events. Only Back does
		// something, and it leaves through exitGame.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitGame();
			break;
		}
		return true;
	}

	@Override
	public void onResume() {
		// Adds nothing to the base class's onResume; header refreshes happen in onCreate and
		// onActivityResult.
		super.onResume();
	}
}
