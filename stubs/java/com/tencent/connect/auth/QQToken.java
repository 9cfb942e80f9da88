// Stand-in for the Tencent (QQ) SDK's QQToken (com.tencent.connect.auth.QQToken): the app id and a
// session's openid, access token and expiry time.
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;
	private String openId;
	private String accessToken;
	private long expireTimeInSecond;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** expiresIn is in seconds from now. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		try {
			expireTimeInSecond = System.currentTimeMillis() / 1000 + Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			expireTimeInSecond = 0;
		}
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() / 1000 < expireTimeInSecond;
	}
}
