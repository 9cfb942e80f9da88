/*
 * Passes each avatar that FavoriteAdapter needs to AtlasLikersFragment.loadImage, which loads it
 * now or keeps it until the fragment is visible.
 */
package com.calvovio.view.fragment;

import com.calvovio.feed.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageRequest;

class FavoriteImageListener implements FavoriteAdapter.OnItemImageListener {
	final AtlasLikersFragment owner;

	FavoriteImageListener(AtlasLikersFragment f) {
		owner = f;
	}

	@Override
	public void onAvatarReady(ImageRequest imgRequest, CircularImageView rev) {
		owner.loadImage(rev, imgRequest);
	}
	
}
