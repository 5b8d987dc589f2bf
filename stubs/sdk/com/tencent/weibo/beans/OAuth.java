/*
 * Keeps the OAuth 1 callback, token, secret and verifier in plain fields.
 */
package com.tencent.weibo.beans;

/** Stand-in for the Tencent Weibo SDK's OAuth 1 state. */
public class OAuth {

	private final String callback;
	private String consumerKey, consumerSecret, token, tokenSecret, verifier;

	public OAuth(String callback) {
		this.callback = callback;
	}

	public String getOauth_callback() {
		return callback;
	}

	public void setOauth_consumer_key(String key) {
		consumerKey = key;
	}

	public void setOauth_consumer_secret(String secret) {
		consumerSecret = secret;
	}

	public String getOauth_token() {
		return token;
	}

	public void setOauth_token(String token) {
		this.token = token;
	}

	public String getOauth_token_secret() {
		return tokenSecret;
	}

	public void setOauth_token_secret(String secret) {
		tokenSecret = secret;
	}

	public String getOauth_verifier() {
		return verifier;
	}

	public void setOauth_verifier(String verifier) {
		this.verifier = verifier;
	}
}
