package com.calvovio.feed.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.calvovio.exception.ApiException;
import com.calvovio.model.bean.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A banner of the home page: an image and the page it opens.
 */
public class Banner implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageName;
	public String imageUrl;
	public String linkUrl;

	/** The banners in "data" of a successful list answer. */
	public static ArrayList<Banner> parseBanners(String body) throws JSONException, ApiException {
		JSONArray a = ApiResult.dataArray(body);
		ArrayList<Banner> list = new ArrayList<Banner>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Banner banner = new Banner();
			banner.imageName = o.optString("imageName", "");
			banner.imageUrl = o.optString("imageUrl", "");
			banner.linkUrl = o.optString("linkUrl", "");
			list.add(banner);
		}
		return list;
	}
}
