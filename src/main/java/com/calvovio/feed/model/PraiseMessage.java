package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.calvovio.exception.ApiException;
import com.calvovio.model.bean.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A like one of the signed-in user's posts got: who liked which post, and when.
 */
public class PraiseMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public UserProfile user;
	public String postId;
	/** The post's first image. */
	public ImageInfo image;
	/** Epoch milliseconds. */
	public long createTime;

	/** The likes in "data" of a successful list answer. */
	public static ArrayList<PraiseMessage> fromJson(String body) throws JSONException, ApiException {
		JSONArray a = ApiResult.dataArray(body);
		ArrayList<PraiseMessage> list = new ArrayList<PraiseMessage>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			PraiseMessage m = new PraiseMessage();
			m.user = UserProfile.fromObject(o.optJSONObject("user"));
			m.postId = o.optString("postId", "");
			m.image = ImageInfo.fromObject(o.optJSONObject("image"));
			m.createTime = o.optLong("createTime");
			list.add(m);
		}
		return list;
	}
}
