package com.calvovio.loader;

import android.content.Context;
import android.text.TextUtils;

import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The labels offered when tagging an upload, the first page of each from the server: the plain
 * tags (type 0), which the input suggests, then the tags of the given type, which are shown to
 * tap; only those matching the keyword when one is given. A failed request gives an empty list.
 */
public class LabelLoader extends CachedLoader<List<Tag>> {
	private final String keyword;
	private final int type;

	public LabelLoader(Context context, String keyword, int type) {
		super(context);
		this.keyword = keyword;
		this.type = type;
	}

	@Override
	public List<Tag> loadInBackground() {
		ArrayList<Tag> labels = new ArrayList<Tag>();
		try {
			labels.addAll(Tag.parseList(get(url(0))));
			if (type != 0) {
				labels.addAll(Tag.parseList(get(url(type))));
			}
		} catch (Exception e) {
			e.printStackTrace();
			labels.clear();
		}
		return labels;
	}

	private String url(int tagType) throws IOException {
		return TextUtils.isEmpty(keyword) ? String.format(ApiEndpoints.tagListUrl(), 1, tagType)
				: String.format(ApiEndpoints.tagSearchUrl(), URLEncoder.encode(keyword, "UTF-8"), 1, tagType);
	}

	private static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
