package com.calvovio.view.fragment;

class ActionCallback implements FollowersListFragment.ClosedCallback {

	final ActionClickListener clickListener;

	ActionCallback(ActionClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Action results from FollowersListFragment are ignored here.
	 */
	@Override
	public void onClosed() {

	}
}
