package com.calvovio.feed.model;

import java.util.ArrayList;

import com.calvovio.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post opened from the message page; the detail screen reads it as an Article.
 */
public class AtlasItem extends Article {

	private static final long serialVersionUID = 1L;

	/** The posts in "data" of a successful list answer. */
	public static ArrayList<AtlasItem> fromJson(String body) throws JSONException, ApiException {
		ArrayList<AtlasItem> list = new ArrayList<AtlasItem>();
		for (JSONObject o : objects(body)) {
			AtlasItem item = new AtlasItem();
			item.read(o);
			list.add(item);
		}
		return list;
	}
}
