package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import standin.sdk.SignInService;

/** Stand-in for the Tencent Weibo SDK's user API: the user that belongs to the access token. */
public class User_API {

	public String info(OAuth oauth, String format) throws Exception {
		return SignInService.get("/tencent/user/info?oauth_token=" + oauth.getOauth_token());
	}
}
