package com.calvovio.view.fragment;

/**
 * Back presses reported by FavoriteListFragment2 are ignored; the callback does nothing.
 */
class ShareCallback implements FavoriteListFragment2.FavoriteCallback {

	final ShareClickListener shareClick;

	ShareCallback(ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public void onBackPressed() {

	}
}
