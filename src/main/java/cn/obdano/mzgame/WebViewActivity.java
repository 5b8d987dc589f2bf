/*
 * Opens an authorization web page whose token comes from the accessToken extra of the starting
 * intent, with JavaScript and zoom enabled.
 */
package cn.obdano.mzgame;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.webview);
       WebView webView = (WebView) findViewById(R.id.web);
       String url = "https://open.t.qq.com/cgi-bin/authorize?oauth_token="
    		   +getIntent().getExtras().getString("accessToken");
       WebSettings settings = webView.getSettings();
       settings.setJavaScriptEnabled(true); 
       settings.setSupportZoom(true); 
       webView.requestFocus();
       webView.loadUrl(url);
       Log.i("WebViewActivity", "WebView Starting....");
       
       // Page scripts can call the bridge object under the name Methods, and WebClient receives
       // this page's navigation events.
       webView.addJavascriptInterface(new WebViewBridge(this), "Methods");
       WebClient webViewClient = new WebClient(this);
       webView.setWebViewClient(webViewClient);
    }
}
