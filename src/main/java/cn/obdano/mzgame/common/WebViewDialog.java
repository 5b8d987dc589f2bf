/*
 * Shows a web page full-screen in a dialog on top of the given activity. The constructor only
 * stores the activity and URL; everything else happens in onCreate, which removes the title bar,
 * loads the layout, turns on JavaScript, starts loading the URL with a WebPageClient attached,
 * sets up a close button that dismisses the dialog through CloseClickListener and then hides it,
 * and finally sizes the dialog window to the display's full width and height.
 */
package cn.obdano.mzgame.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.obdano.mzgame.R;

/**
 * 内嵌网页实现
 */
public final class WebViewDialog extends Dialog {

    private String url;
    private Activity activity;
    ImageView closeButton;

    static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private WebView webView;

    /**
     * Uses the transparentDialog style; nothing is loaded until the dialog is created.
     */
    public WebViewDialog(Activity activity, String url) {
        super(activity, R.style.transparentDialog);
        this.activity = activity;

        this.url = url;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // 加载界面
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature has to be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(savedInstanceState);
        // The layout has to contain views with ids webView and close, since both are looked up
        // below without a null check.
        this.setContentView(R.layout.edit_password_view);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        int dpi = dm.densityDpi;

        WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
        switch (dpi) {
            case 320:
                density = WebSettings.ZoomDensity.FAR;
                break;
            case 240:
                density = WebSettings.ZoomDensity.FAR;
                break;
            case 160:
                density = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 120:
                density = WebSettings.ZoomDensity.CLOSE;
                break;
            default:
                break;    
        }

        // 开始设置webView
        webView = (WebView) this.findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // 设置是否支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 开始加载URL
        webView.loadUrl(url);
        // WebView 客户端
        webView.setWebViewClient(new WebPageClient(this, (byte) 0));

        // 开始设置关闭按钮
        closeButton = (ImageView) this.findViewById(R.id.close);
        closeButton.setClickable(true);
        // Clicking calls dismiss through CloseClickListener, but the button is made INVISIBLE
        // right after, so it does not show and cannot be tapped.
        closeButton.setOnClickListener(new CloseClickListener(this));
        closeButton.setImageResource(R.drawable.close_selector);

        // 屏蔽关闭按钮
        closeButton.setVisibility(View.INVISIBLE);

        // 开始设置webView和Dialog的关联
        Activity activity = this.activity;
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = activity.getWindowManager();

        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // The window takes the display's full pixel height and width; with FLAG_FULLSCREEN set
        // above, the dialog covers the screen.
        params.height = height;
        params.width = width;

        window.setAttributes(params);
    }
}
