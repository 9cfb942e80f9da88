/*
 * Parses API list answers into posts: objects unwraps the data array through ApiResult, and read
 * fills one post from each element. Both are package-private so AtlasItem can reuse them while
 * building its own subtype. Missing keys leave empty strings, zero numbers and false rather than
 * failing.
 */
package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.calvovio.exception.ApiException;
import com.calvovio.model.bean.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post (an "atlas"): its author, images, text, tags, labels and likes.
 */
public class Article implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String description;
	public String videoUrl;
	public double price;
	public UserProfile author;
	/** Creation time, epoch milliseconds. */
	public long createTime;
	public ArrayList<ImageInfo> images;
	public ArrayList<Tag> tags;
	public ArrayList<Label> labels;
	/** The latest users who liked it. */
	public ArrayList<UserProfile> likedUsers;
	public int likeCount;
	public int commentCount;
	/** Whether the signed-in user likes it. */
	public boolean liked;

	void read(JSONObject o) {
		// optString with a default gives the empty string for an absent key.
		id = o.optString("id", "");
		title = o.optString("title", "");
		description = o.optString("description", "");
		videoUrl = o.optString("videoUrl", "");
		price = o.optDouble("price", 0);
		author = UserProfile.fromObject(o.optJSONObject("author"));
		// Absent numbers read as 0, and an absent liked reads as false.
		createTime = o.optLong("createTime");
		images = ImageInfo.fromArray(o.optJSONArray("images"));
		tags = Tag.fromArray(o.optJSONArray("tags"));
		labels = Label.fromArray(o.optJSONArray("labels"));
		likedUsers = UserProfile.fromArray(o.optJSONArray("likedUsers"));
		likeCount = o.optInt("likeCount");
		commentCount = o.optInt("commentCount");
		liked = o.optBoolean("liked");
	}

	static ArrayList<JSONObject> objects(String body) throws JSONException, ApiException {
		// Any exception here or below propagates, so the caller gets either the whole list or
		// none.
		JSONArray data = ApiResult.dataArray(body);
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < data.length(); i++) {
			// getJSONObject throws on an element that is not an object, which aborts the whole
			// list.
			list.add(data.getJSONObject(i));
		}
		return list;
	}

	/** The posts in "data" of a successful list answer. */
	public static ArrayList<Article> parseList(String body) throws JSONException, ApiException {
		ArrayList<Article> list = new ArrayList<Article>();
		for (JSONObject o : objects(body)) {
			Article article = new Article();
			article.read(o);
			list.add(article);
		}
		return list;
	}
}
