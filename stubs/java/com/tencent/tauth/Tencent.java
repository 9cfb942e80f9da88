// Stand-in for the Tencent (QQ) SDK's Tencent (com.tencent.tauth.Tencent): sign-in and sharing
// through the QQ app, which is not here. login signs this machine's account in at the stand-in
// service (QQService) and answers {"ret":0,"openid","access_token","expires_in"}; shareToQQ and
// shareToQzone hand the post to the service and answer {"ret":0}; logout ends the session.
// Answers reach the listener on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private final QQToken token;
	private final Handler main = new Handler(Looper.getMainLooper());

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(final Activity activity, String scope, final IUiListener listener) {
		main.post(new Runnable() {
			public void run() {
				String openId = QQService.accountOpenId(activity);
				String access = QQService.signIn(openId);
				String expires = String.valueOf(QQService.EXPIRES_IN);
				setAccessToken(access, expires);
				setOpenId(openId);
				try {
					JSONObject answer = new JSONObject();
					answer.put("ret", 0);
					answer.put("openid", openId);
					answer.put("access_token", access);
					answer.put("expires_in", expires);
					listener.onComplete(answer);
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
				}
			}
		});
		return 0;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
		QQService.signOut(token.getAccessToken());
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	private void share(final String target, final Bundle params, final IUiListener listener) {
		main.post(new Runnable() {
			public void run() {
				if (params == null || params.isEmpty()) {
					listener.onError(new UiError(-6, "nothing to share", null));
					return;
				}
				QQService.share(target, params);
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
				}
			}
		});
	}
}
