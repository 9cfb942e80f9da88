// Stand-in for the Weibo SDK's User model (com.sina.weibo.sdk.e.a.a.a): a() the gender letter
// ("m" or "f") followed by the screen name, as the caller reads it; e() the avatar URL; p() the uid.
package com.sina.weibo.sdk.e.a.a;

public class a {

	private final long id;
	private final String gender;
	private final String screenName;
	private final String avatarUrl;

	public a(long id, String gender, String screenName, String avatarUrl) {
		this.id = id;
		this.gender = gender;
		this.screenName = screenName;
		this.avatarUrl = avatarUrl;
	}

	public String a() {
		return gender + screenName;
	}

	public String e() {
		return avatarUrl;
	}

	public long p() {
		return id;
	}
}
