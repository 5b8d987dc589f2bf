/*
 * Shows a help page bundled with the app in a full-screen WebView with a transparent background. A
 * page client, a chrome client and a back-button listener are wired in through helper classes that
 * receive this activity. The progress bar is requested through handler when loading starts.
 */
package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.BaseActivity;

public class HelpActivity extends BaseActivity {
	private WebView webView; // 显示网页内容
	ProgressBar progressBar;

	public final void loadPage(WebView browser, String url) {
		handler.sendEmptyMessage(H_SHOW_PROGRESS); // 显示等待图标
		browser.loadUrl(url);
	}

	/**
	 * Message code 0 is what this activity's HelpHandler receives as the request to show the
	 * progress bar.
	 */
	private final static int H_SHOW_PROGRESS = 0; // 显示进度条
	Handler handler = new HelpHandler(this);

	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题条
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new HelpChromeClient(this));
		webView.setBackgroundColor(0); // 设置背景为透明
		// The page comes from the app's assets folder, so it loads without network access.
		loadPage(webView, "file:///android_asset/Help/Android/help.html");
		// 返回按钮的事件代码
		ImageView backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new HelpCloseListener(this));

		// 将该Activity添加进Activity管理器
		ActivityCollector.addActivity(this);
	}
}
