// Stand-in for the Weibo SDK's User model (com.sina.weibo.sdk.openapi.models.User):
// getGenderAndScreenName() the gender letter ("m" or "f") followed by the screen name, as the
// caller reads it; getAvatarUrl() the avatar URL; getId() the uid.
package com.sina.weibo.sdk.openapi.models;

public class User {

	private final long id;
	private final String gender;
	private final String screenName;
	private final String avatarUrl;

	public User(long id, String gender, String screenName, String avatarUrl) {
		this.id = id;
		this.gender = gender;
		this.screenName = screenName;
		this.avatarUrl = avatarUrl;
	}

	public String getGenderAndScreenName() {
		return gender + screenName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public long getId() {
		return id;
	}
}
