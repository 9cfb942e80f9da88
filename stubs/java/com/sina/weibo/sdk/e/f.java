// Stand-in for the Weibo SDK's UsersAPI (com.sina.weibo.sdk.e.f): b(uid) reads a user's profile,
// synchronously, from the stand-in service (WeiboService). Only the account of a live session can
// be read with its token; anything else throws WeiboException. This machine's account is a man
// named "weibo_<uid>" with no avatar.
package com.sina.weibo.sdk.e;

import com.sina.weibo.sdk.WeiboService;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

public class f {

	private final Oauth2AccessToken token;

	public f(Oauth2AccessToken token) {
		this.token = token;
	}

	public com.sina.weibo.sdk.e.a.a.a b(long uid) throws WeiboException {
		Long owner = token == null ? null : WeiboService.sessionUid(token.getToken());
		if (owner == null) {
			throw new WeiboException("invalid_access_token");
		}
		if (owner.longValue() != uid) {
			throw new WeiboException("permission denied for uid " + uid);
		}
		return new com.sina.weibo.sdk.e.a.a.a(uid, "m", "weibo_" + uid, "");
	}
}
