package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.calvovio.exception.ApiException;
import com.calvovio.model.bean.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the activity feed of the users one follows: a user liked posts (type 0), commented
 * on posts (1) or followed users (2).
 */
public class FeedItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_PRAISE = 0;
	public static final int TYPE_COMMENT = 1;
	public static final int TYPE_ATTENTION = 2;

	/** Who acted. */
	public UserProfile user;
	public int type;
	/** Epoch milliseconds. */
	public long createTime;

	/** A post shown by its first image. */
	public static class Photo implements Serializable {

		private static final long serialVersionUID = 1L;

		public ImageInfo image;
		public String postId;
	}

	static ArrayList<Photo> photos(JSONArray a) {
		ArrayList<Photo> list = new ArrayList<Photo>();
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			Photo photo = new Photo();
			photo.postId = o.optString("postId", "");
			photo.image = ImageInfo.fromObject(o.optJSONObject("image"));
			list.add(photo);
		}
		return list;
	}

	/** The entries in "data" of a successful list answer, each as the subclass of its type. */
	public static ArrayList<FeedItem> fromJson(String body) throws JSONException, ApiException {
		JSONArray a = ApiResult.dataArray(body);
		ArrayList<FeedItem> list = new ArrayList<FeedItem>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			FeedItem item;
			switch (o.getInt("type")) {
			case TYPE_PRAISE:
				PraiseFeedItem praise = new PraiseFeedItem();
				praise.photos = photos(o.optJSONArray("photos"));
				item = praise;
				break;
			case TYPE_COMMENT:
				CommentFeedItem comment = new CommentFeedItem();
				comment.photos = photos(o.optJSONArray("photos"));
				item = comment;
				break;
			case TYPE_ATTENTION:
				AttentionFeedItem attention = new AttentionFeedItem();
				attention.users = UserProfile.fromArray(o.optJSONArray("users"));
				item = attention;
				break;
			default:
				throw new JSONException("unknown feed type " + o.get("type"));
			}
			item.type = o.getInt("type");
			item.user = UserProfile.fromObject(o.optJSONObject("user"));
			item.createTime = o.optLong("createTime");
			list.add(item);
		}
		return list;
	}
}
