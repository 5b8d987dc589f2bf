/*
 * Handles the Sina Weibo authorization dialog. On success it saves the token and expiry through
 * SinaTokenStore, sets an AccessToken on the shared Weibo instance and calls loginSina. Errors
 * show a login-failure message, and cancel does nothing.
 */
package cn.obdano.mzgame;

import android.os.Bundle;

import cn.obdano.mzgame.sinaweibo.SinaTokenStore;
import cn.obdano.mzgame.common.ErrorLogger;

import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

/**
 * 微博登录授权监听
 */
final class WeiboLoginListener implements WeiboDialogListener {
    final LoginActivity activity;

    WeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onComplete(Bundle values) {
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        SinaTokenStore.store(activity, token, expiresIn);
        AccessToken accessToken = new AccessToken(token, "YOUR_WEIBO_CONSUMER_SECRET");
        accessToken.setExpiresIn(expiresIn);
        // The token is set on Weibo.getInstance before loginSina, so calls made through that
        // shared instance during login already carry it.
        Weibo.getInstance().setAccessToken(accessToken);
        activity.loginSina(accessToken, token);
    }

    public void onError(DialogError e) {
    	MsgBox.show(activity, "登录失败", false);
    }

    public void onCancel() {
    }

    public void onWeiboException(WeiboException e) {
        // Only library exceptions are logged; dialog errors just show the message.
        ErrorLogger.log(e);
        MsgBox.show(activity, "登录失败", false);
    }
}
