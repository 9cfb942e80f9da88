/*
 * Turns the web API's tag lists into Tag objects: parseList lets ApiResult.dataArray check the
 * envelope and take its "data" array, fromArray walks that array, and fromObject fills one tag
 * each, giving absent strings "" and absent ints 0.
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
 * A tag, brand or search tab. type: 0 tag, 1 brand, 2 item of a search tab, 3 search tab.
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public int type;
	public String title;
	public String description;
	public String imageName;
	public String imageUrl;
	public int imageWidth;
	public int imageHeight;

	static Tag fromObject(JSONObject o) {
		Tag tag = new Tag();
		tag.id = o.optInt("id");
		tag.name = o.optString("name", "");
		tag.type = o.optInt("type");
		// A tag sent without "title" shows its name, e.g. {"name":"red"} gives title "red".
		tag.title = o.optString("title", tag.name);
		tag.description = o.optString("description", "");
		tag.imageName = o.optString("imageName", "");
		tag.imageUrl = o.optString("imageUrl", "");
		// Absent sizes become 1 rather than 0, so {} gives a 1x1 image.
		tag.imageWidth = o.optInt("imageWidth", 1);
		tag.imageHeight = o.optInt("imageHeight", 1);
		return tag;
	}

	static ArrayList<Tag> fromArray(JSONArray a) {
		ArrayList<Tag> list = new ArrayList<Tag>();
		// A null array gives an empty list.
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(fromObject(a.optJSONObject(i)));
		}
		return list;
	}

	/** The tags in "data" of a successful list answer. */
	public static ArrayList<Tag> parseList(String body) throws JSONException, ApiException {
		return fromArray(ApiResult.dataArray(body));
	}
}
