// Stand-in for the Weibo SDK's LogoutAPI (com.sina.weibo.sdk.openapi.LogoutAPI): logout(listener)
// ends the token's session at the stand-in service (WeiboService) and answers on the main thread:
// onComplete("{\"result\":\"true\"}"), or onWeiboException when the session was not live.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WeiboService;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

	private final Oauth2AccessToken token;

	public LogoutAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void logout(final RequestListener listener) {
		final boolean ended = token != null && WeiboService.signOut(token.getToken());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (ended) {
					listener.onComplete("{\"result\":\"true\"}");
				} else {
					listener.onWeiboException(new WeiboException("invalid_access_token"));
				}
			}
		});
	}
}
