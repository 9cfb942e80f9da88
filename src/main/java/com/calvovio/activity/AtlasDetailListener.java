package com.calvovio.activity;

import android.os.Bundle;

import java.util.ArrayList;

import org.apache.http.Header;

import com.calvovio.feed.model.Article;
import com.calvovio.view.fragment.AtlasDetailFragment;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * The post a notification names: opens its detail page. An empty answer opens nothing.
 */
class AtlasDetailListener extends ParsedResponseHandler<ArrayList<Article>> {
	final MainActivity activity;

	AtlasDetailListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<Article> parseResponse(String content) throws Throwable {
		return Article.parseList(content);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content, ArrayList<Article> list) {
		if (list == null || list.isEmpty() || activity.isFinishing()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt(AtlasDetailFragment.KEY_INDEX, 0);
		bundle.putSerializable(AtlasDetailFragment.KEY_ATLAS, list.get(0));
		bundle.putInt("clickTag", AtlasDetailFragment.CLICK_COMMENT);
		AtlasDetailFragment.show(activity, bundle);
	}
}
