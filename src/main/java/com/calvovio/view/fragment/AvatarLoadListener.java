/*
 * Forwards each avatar image request from FavoriteAdapter to FollowingListFragment, passing the
 * target CircularImageView and the request unchanged to displayOrDeferImage, which decides what
 * happens to them.
 */
package com.calvovio.view.fragment;

import com.calvovio.feed.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageRequest;

class AvatarLoadListener implements FavoriteAdapter.OnItemImageListener {
	final FollowingListFragment fragment;

	AvatarLoadListener(FollowingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAvatarReady(ImageRequest imageRequest, CircularImageView imageView) {
		fragment.displayOrDeferImage(imageView, imageRequest);
	}
}
