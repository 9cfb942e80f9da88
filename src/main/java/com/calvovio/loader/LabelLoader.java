package com.calvovio.loader;

import android.content.Context;
import android.text.TextUtils;

import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * The first page of labels of one type from the server, or of the labels matching a keyword.
 * A failed request gives an empty list.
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
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			String url = TextUtils.isEmpty(keyword) ? String.format(ApiEndpoints.tagListUrl(), 1, type)
					: String.format(ApiEndpoints.tagSearchUrl(), URLEncoder.encode(keyword, "UTF-8"), 1, type);
			HttpResponse response = client.execute(new HttpGet(url));
			String body = EntityUtils.toString(response.getEntity(), Consts.UTF_8);
			if (response.getStatusLine().getStatusCode() / 100 == 2) {
				List<Tag> tags = Tag.parseList(body);
				if (tags != null) {
					return tags;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<Tag>();
	}
}
