// Stand-in for the Tencent (QQ) SDK's UserInfo (com.tencent.connect.UserInfo): getUserInfo reads
// the profile of the token's account from the stand-in service (QQService) and answers on the main
// thread {"ret":0,"nickname","gender","figureurl_qq_2"}; a token that is not a live session gets
// onError. This machine's account is a man ("男") named "qq_<last 6 of openid>" with no avatar.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQService;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String openId = token == null ? null : QQService.sessionOpenId(token.getAccessToken());
				if (openId == null || !openId.equals(token.getOpenId())) {
					listener.onError(new UiError(100030, "access token check failed", null));
					return;
				}
				try {
					JSONObject answer = new JSONObject();
					answer.put("ret", 0);
					answer.put("msg", "");
					answer.put("nickname", "qq_" + openId.substring(Math.max(0, openId.length() - 6)));
					answer.put("gender", "男");
					answer.put("figureurl_qq_2", "");
					listener.onComplete(answer);
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
				}
			}
		});
	}
}
