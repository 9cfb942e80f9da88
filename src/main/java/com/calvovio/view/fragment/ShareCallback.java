package com.calvovio.view.fragment;

/**
 * Back presses reported by FollowingListFragment are ignored; the callback does nothing.
 */
class ShareCallback implements FollowingListFragment.FavoriteCallback {

	final ShareClickListener shareClick;

	ShareCallback(ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public void onBackPressed() {

	}
}
