package com.calvovio.view.fragment;

/**
 * Back presses reported by FollowingListFragment are ignored; the callback does nothing.
 */
class OtherUserFollowingCallback implements FollowingListFragment.FavoriteCallback {

	final OtherUserFollowingClickListener clickListener;

	OtherUserFollowingCallback(OtherUserFollowingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onBackPressed() {

	}
}
