/*
 * Shows the server's gift page in a WebView, reusing the pay layout with the same back, forward,
 * reload, stop and close buttons, each wired to a Prize listener. onCreate appends m=gift and an
 * encoded sid carrying the user's ID and account to AppConfig.serverUrl. loadUrl sends message 0
 * to the progress handler before the WebView starts loading, and the activity registers itself
 * with ActivityCollector after that call.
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

public class PrizeActivity extends BaseActivity {
    ProgressBar progressBar;

    Handler handler;

    public PrizeActivity() {
        // Created in the constructor so loadUrl has a handler by the time onCreate runs.
        handler = new PrizeProgressHandler(this);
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
        // Uses the same layout as the pay screen, so the view IDs below are shared with
        // PayActivity.
        setContentView(R.layout.pay);
        final WebView webview = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.pay_loading));
        ImageButton imagebutton = (ImageButton) findViewById(R.id.backward);
        imagebutton.setFocusable(false);
        imagebutton.setOnClickListener(new PrizeBackClick(this, webview));
        ((ImageButton) findViewById(R.id.forward))
                .setOnClickListener(new PrizeForwardClick(this, webview));
        imagebutton = (ImageButton) findViewById(R.id.load);
        imagebutton.setOnClickListener(new PrizeReloadClick(this, webview));
        ImageButton imagebutton1 = (ImageButton) findViewById(R.id.stop);
        imagebutton1.setOnClickListener(new PrizeStopClick(this, webview));
        ((ImageButton) findViewById(R.id.back))
                .setOnClickListener(new PrizeCloseClick(this));
        webview.setBackgroundColor(0);
        webview.getSettings().setJavaScriptEnabled(true);
        // Style 0 is SCROLLBARS_INSIDE_OVERLAY, which draws the scroll bars over the content.
        webview.setScrollBarStyle(0);
        webview.setWebViewClient(new PrizeWebViewClient(this));
        webview.setWebChromeClient(new PrizeChromeClient(this, imagebutton1, imagebutton));
        UserInfo2 userinfo = UserInfo2.getInstance();
        String se = FileUtils.encode((new StringBuilder()).append("UserID=")
                .append(userinfo.userId).append("&Accounts=").append(userinfo.account).toString());
        String url = AppConfig.serverUrl;
        StringBuilder stringbuilder = new StringBuilder();
        // Example: server URL S and user 42 with account bob give S?m=gift&sid= followed by the
        // encoded UserID=42&Accounts=bob.
        stringbuilder.append(url).append("?m=gift&sid=").append(se);
        loadUrl(webview, stringbuilder.toString());
        ActivityCollector.addActivity(this);
    }
}
