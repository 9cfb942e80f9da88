package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.calvovio.exception.ApiException;
import com.calvovio.model.bean.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the web API sends it. Two profiles are equal when their ids are.
 */
public class UserProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String nickname;
	public String avatarUrl;
	/** File name of the avatar in the local image dir. */
	public String avatarFile;
	public String description;
	/** "male" or "female". */
	public String sex;
	public String signature;
	/** "admin" or "user". */
	public String role;
	/** Sent with the login and register answers only; later calls carry it in the "token" header. */
	public String token;
	/** Key of the user's message page (WebEndpoints.messagePageUrl). */
	public String userCode;
	/** Whether the signed-in user follows this user. */
	public boolean followed;
	/** Users this user follows. */
	public int attentionCount;
	/** Users following this user. */
	public int fansCount;
	/** Likes this user's posts got. */
	public int likeCount;
	/** Posts this user uploaded. */
	public int productCount;
	/** The answer's code (register reads it: 20000, 40309, 40302, 40317). */
	public int code;

	static UserProfile fromObject(JSONObject o) {
		if (o == null) {
			return null;
		}
		UserProfile u = new UserProfile();
		u.id = o.optString("id", null);
		u.nickname = o.optString("nickname", "");
		u.avatarUrl = o.optString("avatarUrl", "");
		u.avatarFile = o.optString("avatarFile", "");
		u.description = o.optString("description", "");
		u.sex = o.optString("sex", "");
		u.signature = o.optString("signature", "");
		u.role = o.optString("role", "user");
		u.token = o.optString("token", null);
		u.userCode = o.optString("userCode", "");
		u.followed = o.optBoolean("followed");
		u.attentionCount = o.optInt("attentionCount");
		u.fansCount = o.optInt("fansCount");
		u.likeCount = o.optInt("likeCount");
		u.productCount = o.optInt("productCount");
		return u;
	}

	static ArrayList<UserProfile> fromArray(JSONArray a) {
		ArrayList<UserProfile> list = new ArrayList<UserProfile>();
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(fromObject(a.optJSONObject(i)));
		}
		return list;
	}

	/** The user in "data" of a successful answer; another code throws ApiException. */
	public static UserProfile parse(String body) throws JSONException, ApiException {
		UserProfile u = fromObject(ApiResult.check(body).getJSONObject("data"));
		u.code = ApiResult.OK;
		return u;
	}

	/** Like parse, but an error answer gives a profile holding only its code. */
	public static UserProfile fromJson(String body) throws JSONException {
		JSONObject root = new JSONObject(body);
		UserProfile u = fromObject(root.optJSONObject("data"));
		if (u == null) {
			u = new UserProfile();
		}
		u.code = root.optInt("code", -1);
		return u;
	}

	/** The users in "data" of a successful list answer. */
	public static ArrayList<UserProfile> parseList(String body) throws JSONException, ApiException {
		return fromArray(ApiResult.dataArray(body));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UserProfile && id != null && id.equals(((UserProfile) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
