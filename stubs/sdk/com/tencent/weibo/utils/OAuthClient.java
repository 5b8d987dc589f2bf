package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

import standin.sdk.SignInService;

/**
 * Stand-in for the Tencent Weibo SDK's OAuth 1 client, a sign-in service: request and access
 * tokens come from the stand-in server.
 */
public class OAuthClient {

	public OAuth requestToken(OAuth oauth) throws Exception {
		String reply = SignInService.get("/tencent/request_token");
		oauth.setOauth_token(SignInService.field(reply, "oauth_token"));
		oauth.setOauth_token_secret(SignInService.field(reply, "oauth_token_secret"));
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) throws Exception {
		String reply = SignInService.get("/tencent/access_token?oauth_token=" + oauth.getOauth_token()
				+ "&oauth_verifier=" + oauth.getOauth_verifier());
		String token = SignInService.field(reply, "oauth_token");
		if (token == null) {
			return null;
		}
		oauth.setOauth_token(token);
		oauth.setOauth_token_secret(SignInService.field(reply, "oauth_token_secret"));
		return oauth;
	}
}
