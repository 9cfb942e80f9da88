// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso.SsoHandler): sign-in through
// the Weibo app. Here authorize(listener) signs this machine's account in at the stand-in
// service (WeiboService) and answers the listener on the main thread with uid, access_token and
// expires_in.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WeiboService;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

	private final Activity activity;
	private final b authInfo;

	public SsoHandler(Activity activity, b authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (activity == null || authInfo == null) {
					listener.onWeiboException(new WeiboException("no app key to sign in with"));
					return;
				}
				long uid = WeiboService.accountUid(activity);
				Bundle values = new Bundle();
				values.putString("uid", String.valueOf(uid));
				values.putString("access_token", WeiboService.signIn(uid));
				values.putString("expires_in", String.valueOf(WeiboService.EXPIRES_IN));
				listener.onComplete(values);
			}
		});
	}
}
