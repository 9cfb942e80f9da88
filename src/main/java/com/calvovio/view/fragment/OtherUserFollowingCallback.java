package com.calvovio.view.fragment;

/**
 * Back presses reported by FavoriteListFragment2 are ignored; the callback does nothing.
 */
class OtherUserFollowingCallback implements FavoriteListFragment2.FavoriteCallback {

	final OtherUserFollowingClickListener shareClick;

	OtherUserFollowingCallback(OtherUserFollowingClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public void onBackPressed() {

	}
}
