package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.calvovio.exception.ApiException;
import com.calvovio.model.bean.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment under a post, with its writer and, for a reply, the user replied to.
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String userId;
	public String nickname;
	public String avatarUrl;
	public String avatarFile;
	public String content;
	public String location;
	public String brand;
	/** Epoch milliseconds. */
	public long createTime;
	/** Null unless the comment replies to another. */
	public UserProfile replyUser;

	static Comment fromObject(JSONObject o) {
		Comment c = new Comment();
		c.id = o.optString("id", "");
		c.userId = o.optString("userId", "");
		c.nickname = o.optString("nickname", "");
		c.avatarUrl = o.optString("avatarUrl", "");
		c.avatarFile = o.optString("avatarFile", "");
		c.content = o.optString("content", "");
		c.location = o.optString("location", "");
		c.brand = o.optString("brand", "");
		c.createTime = o.optLong("createTime");
		c.replyUser = UserProfile.fromObject(o.optJSONObject("replyUser"));
		return c;
	}

	/** The comments in "data" of a successful list answer. */
	public static ArrayList<Comment> parseList(String body) throws JSONException, ApiException {
		JSONArray a = ApiResult.dataArray(body);
		ArrayList<Comment> list = new ArrayList<Comment>();
		for (int i = 0; i < a.length(); i++) {
			list.add(fromObject(a.getJSONObject(i)));
		}
		return list;
	}

	/** The comment in "data" of a successful answer (the one just posted). */
	public static Comment parse(String body) throws JSONException, ApiException {
		return fromObject(ApiResult.check(body).getJSONObject("data"));
	}
}
