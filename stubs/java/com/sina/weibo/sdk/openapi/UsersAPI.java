// Stand-in for the Weibo SDK's UsersAPI (com.sina.weibo.sdk.openapi.UsersAPI): show(uid) reads a
// user's profile, synchronously, from the stand-in service (WeiboService). Only the account of a
// live session can be read with its token; anything else throws WeiboException. This machine's
// account is a man named "weibo_<uid>" with no avatar.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.WeiboService;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.models.User;

public class UsersAPI {

	private final Oauth2AccessToken token;

	public UsersAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public User show(long uid) throws WeiboException {
		Long owner = token == null ? null : WeiboService.sessionUid(token.getToken());
		if (owner == null) {
			throw new WeiboException("invalid_access_token");
		}
		if (owner.longValue() != uid) {
			throw new WeiboException("permission denied for uid " + uid);
		}
		return new User(uid, "m", "weibo_" + uid, "");
	}
}
