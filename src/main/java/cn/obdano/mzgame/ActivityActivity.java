/*
 * Shows the events web page in a full-screen window with no title bar. The page is loaded with the
 * signed-in user's id and account encoded into the sid query value. An event link becomes a detail
 * screen in two steps: parseUrl pulls the ActivityID out of the link, then openUrl starts
 * ActivityDetailActivity with that id as the "ActivityID" extra, which the detail screen reads
 * when it is created.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

/**
 * The events page: a web page whose event links open the event's detail.
 */
public class ActivityActivity extends BaseActivity {

	ProgressBar progressBar;
	Handler handler = new ActivityHandler(this);

	/** The event id a link names (its ActivityID), or null for a link that opens no event. */
	static String parseUrl(String url) {
		int start = url.indexOf("ActivityID=");
		if (start == -1) {
			return null;
		}
		int end = url.indexOf('&', start);
		return url.substring(start + "ActivityID=".length(), end == -1 ? url.length() : end);
	}

	static void openUrl(ActivityActivity activity, String activityId) {
		Intent intent = new Intent(activity, ActivityDetailActivity.class);
		intent.putExtra("ActivityID", activityId);
		activity.startActivity(intent);
	}

	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features are requested before setContentView, because Android needs them set
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity);
		WebView webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		webView.setBackgroundColor(0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.setWebChromeClient(new ActivityProgressChromeClient(this));
		((ImageView) findViewById(R.id.back)).setOnClickListener(new FinishActivityClickListener(this));
		UserInfo2 user = UserInfo2.getInstance();
		String sid = FileUtils.encode("UserID=" + user.userId + "&Accounts=" + user.account);
		// Message 0 goes to the screen's handler before the page load begins.
		handler.sendEmptyMessage(0);
		webView.loadUrl(AppConfig.serverUrl + "?m=activity&sid=" + sid);
		ActivityCollector.addActivity(this);
	}
}
