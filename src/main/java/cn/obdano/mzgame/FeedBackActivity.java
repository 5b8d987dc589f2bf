/*
 * Shows a feedback screen with two web pages and a form. One WebView loads the user's own feedback
 * list through a signed query; the other loads a comment page derived from the server address.
 * Three tab buttons switch between layouts through listener classes. Submitting encodes the form
 * into an API request that FeedBackSubmitThread sends on its own thread. The reply reaches
 * onResponse, which turns the JSON Result code into text and posts it to the handler. The helper
 * classes get this activity and share its fields, such as feedContent, loadingDialog, httpTask and
 * handler.
 */
package cn.obdano.mzgame;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;
import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements HttpCallback {

	private WebView myWebView; // 显示网页内容
	private WebView commentWebView;	
	ProgressBar progressBar;
	EditText feedContent; // 反馈正文
	EditText contact; // 联系方式
	MsgBox loadingDialog;
	/**
	 * Holds the thread of the current submission; clearSubmitThread resets it to null.
	 */
	Thread submitThread;
	HttpRequest httpTask;
	UserInfo2 userSession = UserInfo2.getInstance();

	Button commentTabButton;			//底下的3个按钮
	Button newTabButton;
	Button mineTabButton;
	RelativeLayout myLayout;				//我的反馈
	RelativeLayout commentLayout;			//用户评论
	RelativeLayout subLayout;				//当我发现新问题时

	// 我的反馈页面  
	final void loadMyFeedback() {
		
		// The user id and game kind id are joined into a query string and run through
		// FileUtils.encode, so the page request carries them only in encoded form, as sid.
		int kindID =(int) AppConfig.kindId;
		int userID =UserInfo2.getInstance().userId;
		String userInfo = "UserID=" + userID + "&KindID=" + kindID; // 加密签名信息
		String sign = FileUtils.encode(userInfo);		
		String url=AppConfig.serverUrl+"?m=myfeedback&sid="+sign;
		
		if (url != null) {
			loadPage(myWebView, url);
			ActivityCollector.addActivity(this);
		}
		// Color 0 is fully transparent, letting the layout background show behind the page.
		myWebView.setBackgroundColor(0);
	}

	// 提交反馈内容，内容为空时提示用户
	static void submitFeedback(FeedBackActivity activity) {
		// Only an exactly empty string is rejected; content made only of spaces passes and is
		// sent.
		String content = activity.feedContent.getText().toString();
		if (content.equals("")) {
			MsgBox.show(activity, "意见内容不能为空，请输入！", false);
		} else {
			// The loading dialog is built once and reused, so its cancel listener is attached only
			// on the first submission.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new MsgBox(activity, "正在提交,请稍候...", MsgBoxType.mbLoading);
				activity.loadingDialog.getCancelButton().setOnClickListener(new FeedBackCancelListener(activity));
			}
			activity.loadingDialog.resizeAndShowLoading();
			int userID = activity.userSession.userId;
			// The signature covers user id and account, while the request parameters are encoded
			// separately below; both are handed to the submit thread.
			String sign = FileUtils.encode("UserID=" + userID + "&Accounts=" + activity.userSession.account);
			// Content and contact are URI-encoded so that characters such as & or = in user text
			// cannot split the parameter string.
			String params = "Method=game.user.feedback.add&UserID=" + userID + "&Content=" + Uri.encode(content) + "&Contact="
					+ Uri.encode(activity.contact.getText().toString()) + "&KindID=" + (int) AppConfig.kindId;
			activity.httpTask = new HttpRequest(activity);
			// The request gets this activity's handler and the server address before the thread
			// runs it with the encoded input and the signature.
			activity.httpTask.setHandler(activity.handler);
			activity.httpTask.setUrl(AppConfig.serverUrl);
			String input = "m=api&input=" + FileUtils.encode(params);
			activity.submitThread = new FeedBackSubmitThread(activity, input, sign);
			activity.submitThread.start();
		}
	}

	static void clearSubmitThread(FeedBackActivity activity) {
		activity.submitThread = null;
	}

	// 加载指定网址的内容
	public final void loadPage(WebView browser, String url) {
		// The progress message is queued before loading starts, so the indicator is requested even
		// when the page returns quickly.
		handler.sendEmptyMessage(H_SHOW_PROGRESS); // 显示等待图标
		browser.loadUrl(url);
	}

	/**
	 * Message codes sent to handler: 3 asks for the progress bar, and 1 carries the text for a
	 * message box in obj.
	 */
	private final static int H_SHOW_PROGRESS = 3; // 显示进度条
	private final static int H_MESSAGE_BOX = 1; // 显示消息框
	Handler handler = new FeedBackHandler(this);

	@Override
	public final void onResponse(HttpRequest request, Handler h) {
		// When the request did not succeed, nothing is shown, because only the success branch
		// posts a message.
		boolean flag = request.isSuccess();
		try {
			if (flag) {
				String json = FileUtils.readString(request.getInputStream());
				String msg = null;
				JSONObject jsonObject = new JSONObject(json);
				// Result arrives as a string and is parsed to an int, and a non-numeric value
				// throws into the catch. For example, "1" gives the thanks text and "-999" the
				// server-error text. Any other code leaves msg null and still posts it.
				switch (Integer.valueOf(jsonObject.getString("Result"))) {
				case 1:
					msg = "提交成功,感谢你的反馈";
					break;
				case -1:
					msg = "提交失败";
					break;
				
				case -999:
					msg = "服务器出现异常";
					break;
				default:
					break;
				}

				Message message = h.obtainMessage(H_MESSAGE_BOX);
				message.obj = msg;
				h.sendMessage(message);
			}
		} catch (Exception e) {
			// Any failure while reading or parsing the body, including a missing Result key, shows
			// a fixed failure box here without going through the handler.
			MsgBox.show(this, "提交失败！", false);
		}
	}
	@Override
	protected final boolean handleMessage(Message msg) {
		// Returns false for every message; the real message work is done by the separate handler
		// field.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flags and the no-title feature are set before super.onCreate and
		// setContentView, since a window feature must be requested before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题条
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		myWebView = (WebView)findViewById(R.id.mywebView);	
		commentWebView =(WebView)findViewById(R.id.commentwebView);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		commentTabButton = (Button)findViewById(R.id.activity_detail);
		newTabButton =(Button)findViewById(R.id.winners);
		mineTabButton =(Button)findViewById(R.id.me_win);
		progressBar.setVisibility(View.GONE); // 隐藏进度条
		myLayout =(RelativeLayout)findViewById(R.id.myrelativelaout);
		commentLayout =(RelativeLayout)findViewById(R.id.commentrelativlaout);
		subLayout =(RelativeLayout)findViewById(R.id.subrelatelayout);
		
		//加载用户评论
		UserInfo2.getInstance();
		String url =null;
		
		String serverUrl =AppConfig.serverUrl;
		// The comment page sits beside the server script: everything after the last slash is
		// replaced, so a/b/c becomes a/b/faq/BlackJack.html. With no slash, url stays null and the
		// comment page is not loaded.
		int iindex =serverUrl.lastIndexOf("/");
		if (iindex != -1) {
			url =serverUrl.substring(0,iindex)+"/faq/BlackJack.html";
		}
			System.out.println(url);
			// 显示页面
			if (url != null) {
				loadPage(commentWebView, url);
				ActivityCollector.addActivity(this);
			}
			commentWebView.setBackgroundColor(0);
			
			// Loading starts here, before the JavaScript setting and the clients below are applied
			// to either WebView.
			loadMyFeedback();
			myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			myWebView.getSettings().setJavaScriptEnabled(true); // 启动脚本语言
			commentWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			commentWebView.getSettings().setJavaScriptEnabled(true);
			
			// Each WebView gets its own pair of clients: a WebViewClient for page navigation and a
			// WebChromeClient for loading progress.
			myWebView.setWebViewClient(new FeedBackLinkWebViewClient(this));
			commentWebView.setWebViewClient(new FeedBackPageWebViewClient(this));
			myWebView.setWebChromeClient(new FeedBackProgressChromeClient(this));
			commentWebView.setWebChromeClient(new FeedBackLoadChromeClient(this));
		 
		 commentTabButton.setOnClickListener(new FeedBackCommentTabListener(this));
		 newTabButton.setOnClickListener(new FeedBackNewTabListener(this));
		 mineTabButton.setOnClickListener(new FeedBackMineTabListener(this));
		 
		// 提交按钮的事件代码
		Button submit = (Button) findViewById(R.id.summbit);
		submit.setOnClickListener(new FeedBackSubmitListener(this));

		
		 // 关闭按钮的事件代码
		 ImageView backButton = (ImageView) findViewById(R.id.back);
		 backButton.setOnClickListener(new FeedBackCloseListener(this));
		 // The form fields are looked up after the submit listener is attached; submitFeedback
		 // reads them only on a click, after onCreate has returned.
		 feedContent = (EditText) findViewById(R.id.feedContent);
		 contact = (EditText) findViewById(R.id.contact);
		
		 ActivityCollector.addActivity(this); // 将该Activity添加进Activity管理器
		
	}
}
