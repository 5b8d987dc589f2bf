/*
 * Shows a paged list of chat posts fetched from the server and lets the user switch between four
 * list types, move between pages, post a new message in one of eight colours, and vote for or
 * against a post. Each action builds an HttpRequest on the calling thread and runs it through a
 * runnable on the shared executor. onResponse reads the response body and passes it as a Message:
 * to the activity's handler with what 1 (submit) or 2 (list), or, for votes, to the handler it was
 * given. Request failures send what 6. The static helpers then parse the JSON and update shared
 * state: pageId, totalPages, chatItems and the adapter.
 */
package cn.obdano.mzgame;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灌水界面
 */
public class ChatActivity extends BaseActivity implements HttpCallback {
	/** 支持/反对弹出框 */
	PopupWindow popupWindow;
	/** 灌水填写框 */
	EditText contentEdit;
	/** 按钮1颜色 */
	LinearLayout firstColorLayout;
	/** 按钮2颜色 */
	LinearLayout secondColorLayout;
	/**
	 * The remaining swatch frames. Together with the first two, they form the eight frames that
	 * updateColorSelection highlights by index 0 to 7. createSubmitDialog assigns them, so they
	 * are null until that dialog has been built.
	 */
	LinearLayout thirdColorLayout;
	LinearLayout fourthColorLayout;
	LinearLayout fifthColorLayout;
	LinearLayout sixthColorLayout;
	LinearLayout seventhColorLayout;
	LinearLayout eighthColorLayout;
	/** 选中的颜色 */
	int selectedColor = 0;
	/** 保存灌水内容 */
	ArrayList chatItems = new ArrayList();
	/**
	 * Rebuilt on every call to createSubmitDialog, so it always refers to the most recently
	 * inflated dialog.
	 */
	Dialog submitDialog;
	ListView chatList;
	ChatListAdapter adapter;
	/**
	 * A fixed pool of five threads, created in onCreate and shut down in onDestroy. Every list,
	 * submit and vote request is submitted here.
	 */
	ExecutorService executor;
	/** 灌水类型：0 我的，1 最新，2 热门，3 官方 */
	int chatType = 1;
	/** 当前页码 */
	int pageId = 1;
	/** 共多少页 */
	int totalPages;
	/** 总共多少条 */
	int totalNum;
	/** 用户信息 */
	UserInfo2 userInfo;
	/** 加载对话框 */
	MsgBox loadingDialog;
	/** 请求类型 */
	ContentType requestType;
	/** 线程处理handler */
	Handler handler = new ChatResultHandler(this);
	/**
	 * The four tab buttons. switchTab maps chatType 0 to meButton, 1 to newChatButton, 2 to
	 * hotButton and 3 to officialButton when it restores the previous tab's style.
	 */
	Button newChatButton;
	Button hotButton;
	Button officialButton;
	Button meButton;
	/** 显示页码的框 */
	TextView pageIndicator;
	/**
	 * 装载头像，本地没有缓存时开始下载并返回 null
	 */
	private Bitmap loadAvatarBitmap(AsyncImageView imageView, String tag) {
		// Starts with the placeholder avatar. This is what the method returns when the tag is
		// empty, the tag has no dot, or the cached file cannot be decoded.
		Bitmap bm = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.avatar_l_inner)).getBitmap();
		// The tag must contain a dot. The cache name inserts "_52x52" before the extension, so
		// "face/12.png" becomes "face/12_52x52.png". FileUtils.toFileName then turns that into a
		// name under AppConfig.cacheDir.
		int ext = tag.lastIndexOf(".");
		if (!tag.equals("") && ext != -1) {
			String cacheName = tag.substring(0, ext) + "_52x52"
					+ tag.substring(ext);
			String filename = FileUtils.toFileName(cacheName);
			File cachedFile = new File(AppConfig.cacheDir + filename);
			if (FileUtils.exists(cachedFile)) {
				try {
					// This stream is never read. Decoding goes by path through BitmapFactory, and
					// the stream is only closed afterwards. A missing file is reported through
					// FileNotFoundException.
					FileInputStream fis = new FileInputStream(cachedFile);
					Bitmap cachedBm = BitmapFactory.decodeFile(
							AppConfig.cacheDir + filename);
					try {
						fis.close();
						if (cachedBm != null) {
							bm = cachedBm;
						}
					} catch (IOException e) {
						ErrorLogger.log(e);
					}
				} catch (FileNotFoundException e) {
					ErrorLogger.log(e);
				} catch (OutOfMemoryError ex) {
				}
			} else {

				// The download base is serverUrl cut at its last slash. For example, "a/b/api"
				// gives "a/b", and the image URL becomes "a/b/" plus the cache name. If serverUrl
				// has no slash, no download starts, but null is still returned.
				int bindex = AppConfig.serverUrl.lastIndexOf('/');
				if (bindex != -1) {
					String base = AppConfig.serverUrl.substring(0, bindex);
					imageView.loadImage(
							base + "/" + cacheName, AppConfig.cacheDir
									+ filename);
				}
				// Null tells the caller the image is not cached yet; the AsyncImageView will load
				// it into the cache path itself.
				bm = null;
			}
		}
		return bm;
	}

	/**
	 * A static bridge so that helper classes holding an activity reference can reach the private
	 * loader.
	 */
	static Bitmap loadCachedAvatar(ChatActivity activity, AsyncImageView imageView,
			String tag) {
		return activity.loadAvatarBitmap(imageView, tag);
	}

	/**
	 * Joins all lines with no separator, so line breaks in the body are dropped. The reader uses
	 * the platform default charset.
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
	 * 加载灌水列表
	 */
	final void loadChatList() {
		// Set before the request is built, because setTag copies this value and onResponse routes
		// the result by that tag.
		requestType = ContentType.CHAT_CONTENT;
		showLoading("正在获取灌水列表，请稍候...");
		HttpRequest httpRequest = new HttpRequest(this);
		httpRequest.setTag(requestType);
		httpRequest.setUrl(AppConfig.serverUrl);
		httpRequest.setHandler(handler);
		// The user identity is encoded on its own and handed to the runnable next to the request
		// body, not inside it.
		String userInfo = FileUtils.encode("UserID="
				+ this.userInfo.userId + "&Accounts="
				+ this.userInfo.account);
		// Page and list type come from pageId and chatType, so callers set those first. For
		// example, switchTab resets pageId to 1 before calling this.
		String input = FileUtils.encode("Method=game.chats.list&KindID="
				+ (int) AppConfig.kindId + "&Pid=" + pageId + 
				"&Type=" + chatType);
		String data = "m=" + "api"
				+ "&input=" + input;
		// The network work runs on the executor; the result returns through onResponse and then
		// handleChatListResult.
		executor.submit(new ChatListRequestRunnable(this, httpRequest, data, userInfo));
	}

	/**
	 * 关闭加载中对话框
	 */
	final void dismissLoading() {
		// Null until the first call to showLoading creates the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 提交支持/反对
	 */
	static void applyDigOrFight(ChatActivity activity, ChatItemData item,
			TextView countView, int type) {
		// popupWindow must be non-null here. That holds when this is reached from the popup's own
		// click listeners.
		activity.requestType = ContentType.DIG_FIGHT_CONTENT;
		activity.popupWindow.dismiss();
		activity.showLoading("正在提交数据，请稍候...");
		// A dedicated handler carries the vote type, counter view and item, so the result updates
		// the counter that was tapped rather than going through the shared handler field.
		DigFightResultHandler digFightHandler = new DigFightResultHandler(activity, type,
				countView, item);
		HttpRequest httpRequest = new HttpRequest(activity);
		httpRequest.setTag(activity.requestType);
		httpRequest.setUrl(AppConfig.serverUrl);
		httpRequest.setHandler(digFightHandler);
		String userInfo = FileUtils.encode("UserID="
				+ activity.userInfo.userId + "&Accounts="
				+ activity.userInfo.account);
		String data = "m=api&input="
				+ FileUtils.encode("Method=game.chat.op&KindID="
						+ (int) AppConfig.kindId + "&ChatID=" + item.getChatId()
						+ "&Type=" + type);
		activity.executor.submit(new DigFightRequestRunnable(activity, httpRequest,
				data, userInfo));
	}

	/**
	 * 显示支持/反对弹出框
	 */
	static void showChatPopup(ChatActivity activity, ChatItemData item,
			TextView digCountView, TextView fightCountView,
			RelativeLayout anchor) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		Drawable background = activity.getResources().getDrawable(
				R.drawable.support_oppose_bg);
		// Only one popup exists at a time: any visible one is closed before the field is replaced.
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		View popupView = inflater.inflate(R.layout.dig_fight_pop, null);
		ImageView digButton = (ImageView) popupView.findViewById(R.id.dig_btn);
		ImageView fightButton = (ImageView) popupView
				.findViewById(R.id.fight_btn);
		// Code 1 is sent for dig and 2 for fight. The same codes go to the server and decide which
		// counter applyChatResponse increments.
		digButton.setOnClickListener(new DigFightClickListener(activity, item,
				digCountView, 1));
		fightButton.setOnClickListener(new DigFightClickListener(activity,
				item, fightCountView, 2));
		// The popup takes the background bitmap's pixel size. The cast requires the resource to
		// decode as a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		activity.popupWindow = new PopupWindow(popupView, width, height, false);
		activity.popupWindow.setBackgroundDrawable(background);
		activity.popupWindow.setAnimationStyle(0);
		// Showing is posted to the anchor's message queue rather than done immediately;
		// PopupShowRunnable receives the same width and height.
		anchor.post(new PopupShowRunnable(activity, anchor, width, height));
	}

	/**
	 * 处理提交灌水的结果
	 */
	static void handleSubmitResult(ChatActivity activity, String resp)
			throws JSONException {
		// A null body or a lone "[" is treated as no answer and ignored without a message.
		if (resp != null && !resp.equals("[")) {
			if (new JSONObject(resp).getString("Result").equals("1")) {
				// On success this jumps to the latest tab (type 1), which resets the page to 1 and
				// reloads the list so the new post can appear.
				activity.switchTab(1, activity.newChatButton);
			} else {
				MsgBox.show(activity, "提交灌水失败！", false);
			}
		}
	}

	/**
	 * 处理支持/反对的结果
	 */
	static void applyChatResponse(ChatActivity activity, String resp,
			int type, TextView countView, ChatItemData item) throws JSONException {
		// The new count is computed from the visible text rather than the server reply: "7"
		// becomes "8". It is also stored on the item so that rebinding the row keeps the value.
		if (resp != null && !resp.equals("[")) {
			JSONObject json = new JSONObject(resp);
			if (json.getString("Result").equals("1")) {
				if (type == 1) {
					String count = String.valueOf(Integer.valueOf(
							countView.getText().toString()).intValue() + 1);
					countView.setText(count);
					item.setDigNumber(count);
				} else if (type == 2) {
					String count = String.valueOf(Integer.valueOf(
							countView.getText().toString()).intValue() + 1);
					countView.setText(count);
					item.setFightNumber(count);
				}
			} else {
				MsgBox.show(activity, json.getString("ErrorMsg"), false);
			}
		}
	}

	/**
	 * 显示加载中对话框
	 */
	private void showLoading(String message) {
		// A single MsgBox is reused for all loading states; later calls only replace its text.
		if (loadingDialog == null) {
			loadingDialog = new MsgBox(this, message,
					MsgBoxType.mbLoadingNoClose);
		} else {
			((TextView) loadingDialog.dialog.findViewById(R.id.text)).setText(FileUtils.formatText(message));
		}
		loadingDialog.resizeAndShowLoading();
	}

	/**
	 * 解析灌水列表并刷新界面
	 */
	static void handleChatListResult(ChatActivity activity, String resp)
			throws JSONException {
		// On success, the old items are cleared, and pageId is overwritten with the page the
		// server reports. This means the indicator shows the server's page even if it differs from
		// the page requested.
		if (resp != null && !resp.equals("[")) {
			JSONObject json = new JSONObject(resp);
			if (json.getString("Result").equals("1")) {
				activity.chatItems.clear();
				activity.chatList.post(new ScrollToTopRunnable(activity));
				activity.totalNum = Integer.valueOf(json.getString("TotalNum"));
				activity.pageId = Integer.valueOf(json.getString("Pid"));
				activity.totalPages = Integer.valueOf(json
						.getString("TotalPage"));
				JSONArray list = json.getJSONArray("list");
				int length = list.length();
				for (int i = 0; i < length; i++) {
					JSONObject itemJson = (JSONObject) list.get(i);
					// Every field arrives as a JSON string and is converted here. ChatsID and
					// TextColor must parse as integers.
					ChatItemData item = new ChatItemData(activity);
					item.setChatId(Integer.valueOf(itemJson.getString("ChatsID"))
							.intValue());
					item.setDigNumber(itemJson.getString("DigCount"));
					item.setFightNumber(itemJson.getString("FightCount"));
					item.setChatContent(itemJson.getString("Content"));
					item.setTime(itemJson.getString("AddTime"));
					item.setNickname(itemJson.getString("Nickname"));
					item.setColor(Integer.valueOf(
							itemJson.getString("TextColor")).intValue());
					item.setHeadImagePath(itemJson.getString("FaceUrl"));
					activity.chatItems.add(item);
				}
				// An empty result reports zero pages; it is shown as one page, so the indicator
				// reads "1/1".
				if (activity.totalPages == 0) {
					activity.totalPages = 1;
				}
				activity.pageIndicator.setText(String.valueOf(activity.pageId)
						+ "/" + String.valueOf(activity.totalPages));
				// The adapter is notified once, after the whole page has been added.
				activity.adapter.notifyDataSetChanged();
				return;
			}
			// Reached only when Result is not "1"; the server's ErrorMsg is shown.
			MsgBox.show(activity, json.getString("ErrorMsg"), false);
		}
	}

	/**
	 * 标记选中的颜色
	 */
	static void updateColorSelection(ChatActivity activity, int index) {
		// Exactly one of the eight frames gets the highlight background, and the rest are cleared.
		// Any index outside 0 to 7 leaves all frames unchanged.
		switch (index) {
		case 0:
			activity.firstColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			activity.secondColorLayout.setBackgroundResource(0);
			activity.thirdColorLayout.setBackgroundResource(0);
			activity.fourthColorLayout.setBackgroundResource(0);
			activity.fifthColorLayout.setBackgroundResource(0);
			activity.sixthColorLayout.setBackgroundResource(0);
			activity.seventhColorLayout.setBackgroundResource(0);
			activity.eighthColorLayout.setBackgroundResource(0);
			break;
		case 1:
			activity.firstColorLayout.setBackgroundResource(0);
			activity.secondColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			activity.thirdColorLayout.setBackgroundResource(0);
			activity.fourthColorLayout.setBackgroundResource(0);
			activity.fifthColorLayout.setBackgroundResource(0);
			activity.sixthColorLayout.setBackgroundResource(0);
			activity.seventhColorLayout.setBackgroundResource(0);
			activity.eighthColorLayout.setBackgroundResource(0);
			break;
		case 2:
			activity.firstColorLayout.setBackgroundResource(0);
			activity.secondColorLayout.setBackgroundResource(0);
			activity.thirdColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			activity.fourthColorLayout.setBackgroundResource(0);
			activity.fifthColorLayout.setBackgroundResource(0);
			activity.sixthColorLayout.setBackgroundResource(0);
			activity.seventhColorLayout.setBackgroundResource(0);
			activity.eighthColorLayout.setBackgroundResource(0);
			break;
		case 3:
			activity.firstColorLayout.setBackgroundResource(0);
			activity.secondColorLayout.setBackgroundResource(0);
			activity.thirdColorLayout.setBackgroundResource(0);
			activity.fourthColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			activity.fifthColorLayout.setBackgroundResource(0);
			activity.sixthColorLayout.setBackgroundResource(0);
			activity.seventhColorLayout.setBackgroundResource(0);
			activity.eighthColorLayout.setBackgroundResource(0);
			break;
		case 4:
			activity.firstColorLayout.setBackgroundResource(0);
			activity.secondColorLayout.setBackgroundResource(0);
			activity.thirdColorLayout.setBackgroundResource(0);
			activity.fourthColorLayout.setBackgroundResource(0);
			activity.fifthColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			activity.sixthColorLayout.setBackgroundResource(0);
			activity.seventhColorLayout.setBackgroundResource(0);
			activity.eighthColorLayout.setBackgroundResource(0);
			break;
		case 5:
			activity.firstColorLayout.setBackgroundResource(0);
			activity.secondColorLayout.setBackgroundResource(0);
			activity.thirdColorLayout.setBackgroundResource(0);
			activity.fourthColorLayout.setBackgroundResource(0);
			activity.fifthColorLayout.setBackgroundResource(0);
			activity.sixthColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			activity.seventhColorLayout.setBackgroundResource(0);
			activity.eighthColorLayout.setBackgroundResource(0);
			break;
		case 6:
			activity.firstColorLayout.setBackgroundResource(0);
			activity.secondColorLayout.setBackgroundResource(0);
			activity.thirdColorLayout.setBackgroundResource(0);
			activity.fourthColorLayout.setBackgroundResource(0);
			activity.fifthColorLayout.setBackgroundResource(0);
			activity.sixthColorLayout.setBackgroundResource(0);
			activity.seventhColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			activity.eighthColorLayout.setBackgroundResource(0);
			break;
		case 7:
			activity.firstColorLayout.setBackgroundResource(0);
			activity.secondColorLayout.setBackgroundResource(0);
			activity.thirdColorLayout.setBackgroundResource(0);
			activity.fourthColorLayout.setBackgroundResource(0);
			activity.fifthColorLayout.setBackgroundResource(0);
			activity.sixthColorLayout.setBackgroundResource(0);
			activity.seventhColorLayout.setBackgroundResource(0);
			activity.eighthColorLayout.setBackgroundResource(R.drawable.irrigation_colour_bg);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交灌水
	 */
	static void submitChat(ChatActivity activity, String content) {
		// The text is passed through Uri.encode before the whole input is encoded. This turns
		// characters such as & and = into escapes, so they cannot split the key=value pairs.
		activity.showLoading("正在提交数据，请稍候...");
		activity.requestType = ContentType.SUMMBIT_CONTENT;
		HttpRequest httpRequest = new HttpRequest(activity);
		httpRequest.setTag(activity.requestType);
		httpRequest.setUrl(AppConfig.serverUrl);
		httpRequest.setHandler(activity.handler);
		String userInfo = FileUtils.encode("UserID="
				+ activity.userInfo.userId + "&Accounts="
				+ activity.userInfo.account);
		String data = "m=api&input="
				+ FileUtils.encode("Method=game.chats.add&KindID="
						+ (int) AppConfig.kindId + "&Content=" + Uri.encode(content)
						+ "&Color=" + activity.selectedColor);
		activity.executor.submit(new RequestRunnable(activity, httpRequest,
				data, userInfo));
	}

	/**
	 * 创建发起灌水对话框
	 */
	static void createSubmitDialog(ChatActivity activity) {
		// Each call inflates a fresh layout and repoints the colour frame fields.
		// updateColorSelection and clearColorSelection need this to have run first.
		activity.submitDialog = new Dialog(activity, R.style.msgBoxDialog);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.chat_sumbit, null);
		activity.contentEdit = (EditText) view
				.findViewById(R.id.talkingContent);
		activity.contentEdit.addTextChangedListener(new LengthLimitWatcher(
				activity));
		// The outer cells receive the clicks, while the inner *_color frames carry the highlight
		// background.
		LinearLayout first = (LinearLayout) view.findViewById(R.id.first);
		LinearLayout second = (LinearLayout) view.findViewById(R.id.second);
		LinearLayout third = (LinearLayout) view.findViewById(R.id.third);
		LinearLayout fourth = (LinearLayout) view.findViewById(R.id.fourth);
		LinearLayout fifth = (LinearLayout) view.findViewById(R.id.fifth);
		LinearLayout sixth = (LinearLayout) view.findViewById(R.id.sixth);
		LinearLayout seventh = (LinearLayout) view.findViewById(R.id.seventh);
		LinearLayout eighth = (LinearLayout) view.findViewById(R.id.eighth);
		activity.firstColorLayout = (LinearLayout) view
				.findViewById(R.id.first_color);
		activity.secondColorLayout = (LinearLayout) view
				.findViewById(R.id.second_color);
		activity.thirdColorLayout = (LinearLayout) view
				.findViewById(R.id.third_color);
		activity.fourthColorLayout = (LinearLayout) view
				.findViewById(R.id.fourth_color);
		activity.fifthColorLayout = (LinearLayout) view
				.findViewById(R.id.fifth_color);
		activity.sixthColorLayout = (LinearLayout) view
				.findViewById(R.id.sixth_color);
		activity.seventhColorLayout = (LinearLayout) view
				.findViewById(R.id.seventh_color);
		activity.eighthColorLayout = (LinearLayout) view
				.findViewById(R.id.eighth_color);
		first.setOnClickListener(new RedColorClickListener(activity));
		second.setOnClickListener(new OrangeColorListener(activity));
		third.setOnClickListener(new YellowColorListener(activity));
		fourth.setOnClickListener(new GreenColorListener(activity));
		fifth.setOnClickListener(new LimeColorListener(activity));
		sixth.setOnClickListener(new SkyBlueColorListener(activity));
		seventh.setOnClickListener(new PurpleColorListener(activity));
		eighth.setOnClickListener(new CyanColorListener(activity));
		((Button) view.findViewById(R.id.summbit))
				.setOnClickListener(new SendMessageListener(activity));
		activity.submitDialog.setContentView(view);
		activity.submitDialog.setCanceledOnTouchOutside(true);
		// The size is taken from the display: a 1280 by 720 display gives a height of 832 and a
		// width of 576, written into the dialog window's attribute object.
		WindowManager.LayoutParams attributes = activity.submitDialog
				.getWindow().getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		attributes.height = (int) (display.getHeight() * 0.65);
		attributes.width = (int) (display.getWidth() * 0.8);
	}

	/**
	 * 清除所有颜色的选中标记
	 */
	static void clearColorSelection(ChatActivity activity) {
		// Removes the highlight from all eight frames, leaving none marked.
		activity.firstColorLayout.setBackgroundResource(0);
		activity.secondColorLayout.setBackgroundResource(0);
		activity.thirdColorLayout.setBackgroundResource(0);
		activity.fourthColorLayout.setBackgroundResource(0);
		activity.fifthColorLayout.setBackgroundResource(0);
		activity.sixthColorLayout.setBackgroundResource(0);
		activity.seventhColorLayout.setBackgroundResource(0);
		activity.eighthColorLayout.setBackgroundResource(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, because Android rejects
		// window features once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat);
		// Created before loadChatList at the end of onCreate, because that call submits work to
		// it.
		executor = Executors.newFixedThreadPool(5);
		userInfo = cn.obdano.mzgame.common.UserInfo2.getInstance();
		findViewById(R.id.talking)
				.setOnClickListener(new ChatDialogListener(this));
		findViewById(R.id.back)
				.setOnClickListener(new CloseChatListener(this));
		findViewById(R.id.firstPage)
				.setOnClickListener(new FirstPageListener(this));
		findViewById(R.id.lastPage)
				.setOnClickListener(new PreviousPageListener(this));
		findViewById(R.id.nextPage)
				.setOnClickListener(new NextPageListener(this));
		findViewById(R.id.finalPage)
				.setOnClickListener(new LastPageListener(this));
		findViewById(R.id.refresh)
				.setOnClickListener(new RefreshListener(this));
		newChatButton = (Button) findViewById(R.id.newChat);
		hotButton = (Button) findViewById(R.id.hot);
		officialButton = (Button) findViewById(R.id.official);
		meButton = (Button) findViewById(R.id.me);
		newChatButton.setOnClickListener(new NewChatTabListener(this));
		hotButton.setOnClickListener(new HotTabListener(this));
		officialButton.setOnClickListener(new OfficialTabListener(this));
		meButton.setOnClickListener(new MyChatTabListener(this));
		pageIndicator = (TextView) findViewById(R.id.currentPage);
		chatList = ((ListView) findViewById(R.id.chatList));
		// The adapter shares chatItems with the activity, so handleChatListResult only has to
		// refill the list and notify the adapter.
		adapter = new ChatListAdapter(this, this, chatList);
		chatList.setAdapter(adapter);
		// The first load uses the field defaults: the latest list (type 1), page 1.
		loadChatList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdown stops new submissions but lets tasks already queued finish.
		executor.shutdown();
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}


	/**
	 * 切换标签样式
	 */
	public final void switchTab(int cType, Button button) {
		SoundManager.playButton(this);
		// The old chatType is used to restore the previous tab's style before it is overwritten.
		// For example, going from hot (2) to me (0) restores hotButton, sets chatType to 0 and
		// turns the passed button white.
		switch (chatType) {
		case 0:
			meButton.setBackgroundResource(R.drawable.title_bg_2);
			meButton.setTextColor(getResources().getColor(
					R.color.chat_title_text_color));
			break;
		case 1:
			newChatButton.setBackgroundResource(R.drawable.title_bg_2);
			newChatButton.setTextColor(getResources().getColor(
					R.color.chat_title_text_color));
			break;
		case 2:
			hotButton.setBackgroundResource(R.drawable.title_bg_2);
			hotButton.setTextColor(getResources().getColor(
					R.color.chat_title_text_color));
			break;
		case 3:
			officialButton.setBackgroundResource(R.drawable.title_bg_2);
			officialButton.setTextColor(getResources().getColor(
					R.color.chat_title_text_color));
			break;
		}
		chatType = cType;
		// Every tab change starts again at page 1.
		pageId = 1;
		button.setBackgroundResource(R.drawable.title_bg_1);
		button.setTextColor(Color.WHITE);
		loadChatList();
	}


	@Override
	public final void onResponse(HttpRequest httpRequest, Handler handler) {
		InputStream is = null;
		// Any failure sends what 6 to the activity's handler.
		if (!httpRequest.isSuccess()) {
			this.handler.sendEmptyMessage(6);
		}
		// Responses are routed by the requestType their request was sent with.
		ContentType requestType = (ContentType) httpRequest.getTag();
		// A submit response is read in full and sent with what 1, which leads to
		// handleSubmitResult.
		if (requestType == ContentType.SUMMBIT_CONTENT) {// 提交记录
			if (httpRequest.isSuccess()) {
				try {
					is = httpRequest.getInputStream();
					String resp = readStream(is);
					// The message is obtained from the handler passed in, but it is sent through
					// the activity's own handler.
					Message msg = handler.obtainMessage(1);
					msg.obj = resp;
					this.handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
					this.handler.sendEmptyMessage(6);
				} finally {
					// 释放连接
					if (httpRequest != null) {
						// The request and its stream are both closed in finally, whether reading
						// succeeded or threw.
						httpRequest.close();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else if (requestType == ContentType.CHAT_CONTENT) {// 读取聊天内容
			if (httpRequest.isSuccess()) {
				try {
					is = httpRequest.getInputStream();
					String resp = readStream(is);
					// A list response goes out with what 2, which leads to handleChatListResult.
					Message msg = handler.obtainMessage(2);
					msg.obj = resp;
					this.handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
					this.handler.sendEmptyMessage(6);
				} finally {
					// 释放连接
					if (httpRequest != null) {
						httpRequest.close();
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
		} else if (requestType == ContentType.DIG_FIGHT_CONTENT) {
			if (httpRequest.isSuccess()) {
				try {
					is = httpRequest.getInputStream();
					String resp = readStream(is);
					// A vote response is sent to the handler passed in rather than this.handler,
					// so it reaches whichever handler the caller supplied.
					Message msg = new Message();
					msg.obj = resp;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
					this.handler.sendEmptyMessage(6);
				} finally {
					// 释放连接
					if (httpRequest != null) {
						httpRequest.close();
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

	}

	@Override
	protected final boolean handleMessage(Message msg) {
		// Returns false for every message; this override does not act on any of them.
		return false;
	}
}
