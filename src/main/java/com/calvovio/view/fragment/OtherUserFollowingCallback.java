package com.calvovio.view.fragment;

/**
 * Back presses reported by FollowingListFragment are ignored; the callback does nothing.
 */
class OtherUserFollowingCallback implements FollowingListFragment.FavoriteCallback {

	final OtherUserFollowingClickListener shareClick;

	OtherUserFollowingCallback(OtherUserFollowingClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public void onBackPressed() {

	}
}
