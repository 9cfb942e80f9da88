package com.calvovio.feed.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.calvovio.feed.model.Article;

/**
 * The share button of a post in ArticleAdapter: a snapshot of its pictures and the post go to the
 * share popup.
 */
class ArticleShareClickListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	final ArticleAdapter.ItemViewHolder holder;
	final Article post;

	ArticleShareClickListener(ArticleAdapter adapter, ArticleAdapter.ItemViewHolder holder, Article post) {
		this.adapter = adapter;
		this.holder = holder;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		holder.imageContainer.setDrawingCacheEnabled(true);
		Bitmap picture = holder.imageContainer.getDrawingCache();
		String coverUrl = post.images == null || post.images.isEmpty() ? null : post.images.get(0).url;
		adapter.activity.showSharePopup(v, post, picture, coverUrl);
	}
}
