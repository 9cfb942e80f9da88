/*
 * Handles the post-detail response requested by loadPostDetail and opens the atlas detail page. On
 * success it takes the first parsed article and puts it into a bundle together with the stored row
 * position and a click tag. AtlasDetailFragment is then shown through the adapter's MainActivity.
 */
package com.calvovio.feed.adapter;

import android.os.Bundle;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.Article;
import com.calvovio.view.fragment.AtlasDetailFragment;
import com.hike.libary.http.ParsedResponseHandler;

class FeedDetailResponseHandler extends ParsedResponseHandler<ArrayList<Article>> {
	final DynamicFeedAdapter adapter;
	final int position;

	FeedDetailResponseHandler(DynamicFeedAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	protected ArrayList<Article> parseResponse(String content) throws Throwable {
		return Article.parseList(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content,
			ArrayList<Article> articles) {
		// the raw response is parsed again; a failed parse still opens the detail page
		Article model = null;
		try {
			ArrayList<Article> list = Article
					.parseList(content);
			// An empty list throws here and the exception is caught, so the article stays null.
			model = list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bundle bundle = new Bundle();
		// The position is whatever loadPostDetail received, which is -1 for photo taps.
		bundle.putInt("key1", position);
		bundle.putSerializable("key2", model);
		bundle.putInt("clickTag", 3);

		AtlasDetailFragment.show(adapter.activity, bundle);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content,
			ArrayList<Article> articles) {
	}

}
