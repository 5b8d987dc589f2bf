/*
 * Opens the page at AppConfig.serverUrl in a WebView for the current user, with toolbar buttons
 * for back, forward, reload, stop and close. Each button gets a listener holding this activity
 * and, except close, the WebView. onCreate builds the start URL from the server address and an
 * encoded sid, then loadUrl sends message 0 to the progress handler before starting the load, and
 * the activity is registered with ActivityCollector.
 */
package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

public class PayActivity extends BaseActivity {
    ProgressBar progressBar;
    Handler handler;

    public PayActivity() {
        // The handler is made in the constructor so it exists before onCreate calls loadUrl.
        handler = new PayProgressHandler(this);
    }

    public final void loadUrl(WebView webview, String url) {
        handler.sendEmptyMessage(0);
        webview.loadUrl(url);
    }

    @Override
    protected final boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pay);
        WebView webview = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.pay_loading));
        ImageButton imagebutton = (ImageButton) findViewById(R.id.backward);
        imagebutton.setFocusable(false);
        imagebutton.setOnClickListener(new PayBackClick(this, webview));
        ((ImageButton) findViewById(R.id.forward))
                .setOnClickListener(new PayForwardClick(this, webview));
        imagebutton = (ImageButton) findViewById(R.id.load);
        imagebutton.setOnClickListener(new PayReloadClick(this, webview));
        ImageButton imagebutton1 = (ImageButton) findViewById(R.id.stop);
        imagebutton1.setOnClickListener(new PayStopClick(this, webview));
        ((ImageButton) findViewById(R.id.back))
                .setOnClickListener(new PayCloseClick(this));
        // Color 0 is fully transparent, letting the layout behind show through the page
        // background.
        webview.setBackgroundColor(0);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(0);
        webview.setWebViewClient(new PayWebViewClient(this));
        webview.setWebChromeClient(new PayChromeClient(this, imagebutton1, imagebutton));
        UserInfo2 user = UserInfo2.getInstance();
        // The sid plaintext is UserID=<id>&Accounts=<account>, so user 42 with account bob gives
        // UserID=42&Accounts=bob before FileUtils.encode.
        String sid = FileUtils.encode((new StringBuilder()).append("UserID=")
                .append(user.userId).append("&Accounts=").append(user.account).toString());
        String url = AppConfig.serverUrl;
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(url).append("?sid=").append(sid);
        // The resulting URL has the form serverUrl?sid=<encoded>.
        loadUrl(webview, stringbuilder.toString());
        ActivityCollector.addActivity(this);
    }
}
