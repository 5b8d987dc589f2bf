package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动页面Web视图客户端
 * 处理Web视图的加载和URL重定向
 * 
 * @package cn.obdano.mzgame
 */
class ActivityWebViewClient extends WebViewClient {
	final ActivityActivity activity; // 活动页面实例

	/**
	 * 构造函数
	 * @param activity 活动页面实例
	 */
	ActivityWebViewClient(ActivityActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 页面开始加载时的回调
	 * @param view Web视图
	 * @param url 加载的URL
	 * @param favicon 网站图标
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		
	}
	
	/**
	 * URL重定向处理
	 * @param view Web视图
	 * @param url 要加载的URL
	 * @return 处理结果，true表示已处理
	 */
	@Override
	public final boolean shouldOverrideUrlLoading (WebView view, String url) {
		// Every URL is logged and consumed. Returning true means the WebView never navigates by
		// itself, and URLs for which parseUrl returns null are dropped silently.
		Log.i("activityDetailUrl", url);
		// 解析URL
		String dataUrl = ActivityActivity.parseUrl(url);
		if (dataUrl != null) {
			// 如果解析成功，打开指定URL
			ActivityActivity.openUrl(this.activity, dataUrl);
		}
		return true;
	}
}
