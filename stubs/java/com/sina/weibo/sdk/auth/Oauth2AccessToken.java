// Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth.Oauth2AccessToken): a
// Weibo session's uid, token and expiry time; valid while it has a token and has not expired
// (isSessionValid, also a()).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String uid = "";
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/** expiresIn is in seconds from now, as the sign-in answer gives it. */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token == null ? "" : token;
		setExpiresIn(expiresIn);
	}

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) {
			return null;
		}
		Oauth2AccessToken t = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
		t.setUid(values.getString("uid"));
		return t;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public boolean a() {
		return isSessionValid();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid == null ? "" : uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? "" : token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	private void setExpiresIn(String expiresIn) {
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			expiresTime = 0L;
		}
	}
}
