package com.calvovio.activity;

import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * The answer to the Weibo sign-out: once it is done the activity and the preferences forget the Weibo session.
 */
class WeiboLogoutListener implements RequestListener {
	final MainActivity activity;

	WeiboLogoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		activity.weiboToken = new Oauth2AccessToken();
		SinaTokenKeeper.clearToken(activity);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Log.w("WeiboLogoutListener", "weibo sign-out failed", e);
	}
}
