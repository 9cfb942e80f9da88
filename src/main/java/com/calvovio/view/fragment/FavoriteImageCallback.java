package com.calvovio.view.fragment;

import com.calvovio.feed.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageRequest;

/**
 * Routes adapter image requests through the fragment, so they wait in pendingImages while getUserVisibleHint() is
 * false.
 */
class FavoriteImageCallback implements FavoriteAdapter.OnItemImageListener {

	final FavoriteListFragment fragment;

	FavoriteImageCallback(FavoriteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAvatarReady(ImageRequest imageRequest, CircularImageView cimage) {
		FavoriteListFragment.bindImage(fragment, cimage, imageRequest);
	}
}
