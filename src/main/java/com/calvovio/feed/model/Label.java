package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A link shown under a post: its text and the page it opens.
 */
public class Label implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String url;

	static ArrayList<Label> fromArray(JSONArray a) {
		ArrayList<Label> list = new ArrayList<Label>();
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			Label label = new Label();
			label.name = o.optString("name", "");
			label.url = o.optString("url", "");
			list.add(label);
		}
		return list;
	}
}
