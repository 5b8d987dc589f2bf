/*
 * WebViewClient for a WebViewDialog. It logs page starts, finishes and redirects, and shows the
 * dialog's close button once a page finishes. A load error dismisses the dialog, and an SSL error
 * cancels the load.
 */
package cn.obdano.mzgame.common;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient
{

    private WebPageClient(WebViewDialog webviewdialog)
    {
        super();
        dialog = webviewdialog;
    }

    /**
     * The byte parameter is never read; this constructor only delegates to the private one.
     */
    WebPageClient(WebViewDialog webviewdialog, byte marker)
    {
        this(webviewdialog);
    }

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        Log.d("webView", (new StringBuilder()).append("onPageFinished URL: ").append(url).toString());
        super.onPageFinished(webview, url);
        dialog.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        Log.d("webView", (new StringBuilder()).append("onPageStarted URL: ").append(url).toString());
        super.onPageStarted(webview, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        // Any error reported through this callback closes the whole dialog.
        dialog.dismiss();
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Cancelling makes the WebView reject the certificate and stop the load; the dialog stays
        // open.
        sslerrorhandler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        Log.d("webView", (new StringBuilder()).append("Redirect URL: ").append(url).toString());
        // Returning false lets the WebView load the redirected URL itself, inside the dialog.
        return false;
    }

    final WebViewDialog dialog;
}
