/*
 * Turns taps on feed rows into navigation: like, comment and item taps each build a Bundle with
 * the article under key2 plus different key1 and clickTag numbers, then open AtlasDetailFragment,
 * while image loads go through the fragment's deferral.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.feed.adapter.ArticleAdapter;
import com.calvovio.feed.model.Article;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

/**
 * Like, comment and item taps open the article detail screen. Share, labels and shop taps do
 * nothing.
 */
class ArticleItemClickListener implements ArticleAdapter.FeedListener {
	final PagedListFragment fragment;

	ArticleItemClickListener(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShareClick(int position, Article article, TextView hate) {
	}

	@Override
	public void onLikeClick(int position, Article article, TextView like) {
		// Like and comment differ only in their numbers: like sends key1 1 and clickTag 1, comment
		// sends 0 and 0.
		Bundle args = new Bundle();
		args.putInt("key1", 1);
		args.putSerializable("key2", article);
		args.putInt("clickTag", 1);
		AtlasDetailFragment.show(fragment.getMainActivity(), args);
	}

	@Override
	public void onCommentClick(int position, Article article, TextView forward) {
		Bundle args = new Bundle();
		args.putInt("key1", 0);
		args.putInt("clickTag", 0);
		args.putSerializable("key2", article);
		AtlasDetailFragment.show(fragment.getMainActivity(), args);
	}

	@Override
	public void onLabelsClick(int position, Article article, LinearLayout topBar) {
	}

	@Override
	public void onShopClick(int position, Article article, TextView collect) {
	}

	@Override
	public void onItemClick(int position, Article article) {
		// Only the item tap also passes the row position, as defaultposition, and it uses key1 -1
		// and clickTag 2.
		Bundle args = new Bundle();
		args.putInt("key1", -1);
		args.putSerializable("key2", article);
		args.putInt("clickTag", 2);
		args.putInt("defaultposition", position);
		AtlasDetailFragment.show(fragment.getMainActivity(), args);
	}

	@Override
	public void onLoadImage(ImageRequest image, RecyclingImageView view) {
		// The image is queued while the fragment's page is not visible to the user, and loaded at
		// once otherwise.
		fragment.displayOrDeferImage(view, image);
	}
}
