/*
 * Passed to FollowersListFragment by OtherUserFollowersClickListener, which hands itself in; the
 * callback keeps that listener as its only state.
 */
package com.calvovio.view.fragment;

class OtherUserFollowersCallback implements FollowersListFragment.ClosedCallback {

	final OtherUserFollowersClickListener clickListener;

	OtherUserFollowersCallback(OtherUserFollowersClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * The closing of FollowersListFragment is ignored here.
	 */
	@Override
	public void onClosed() {

	}
}
