package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An image of a post: its URL, the file name it is cached under, its size and its thumbnail.
 */
public class ImageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String url;
	public String fileName;
	public int width;
	public int height;
	/** The small copy; null inside a thumbnail. */
	public ImageInfo thumbnail;

	static ImageInfo fromObject(JSONObject o) {
		if (o == null) {
			return null;
		}
		ImageInfo info = new ImageInfo();
		info.url = o.optString("url", "");
		info.fileName = o.optString("fileName", "");
		info.width = o.optInt("width");
		info.height = o.optInt("height");
		info.thumbnail = fromObject(o.optJSONObject("thumbnail"));
		return info;
	}

	static ArrayList<ImageInfo> fromArray(JSONArray a) {
		ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(fromObject(a.optJSONObject(i)));
		}
		return list;
	}
}
